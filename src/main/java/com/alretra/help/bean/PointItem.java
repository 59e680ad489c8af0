package com.alretra.help.bean;

/**
 * Answer of score/one. No screen reads a payload from it, so only the envelope is kept.
 */
public class PointItem extends BaseBean {
}
