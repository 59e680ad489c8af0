package com.alretra.help.bean;

/**
 * Answer of appShare/getShareWyylUrl.do. No screen reads a payload from it, so only the envelope
 * is kept.
 */
public class ShareWyylUrl extends BaseBean {
}
