package com.alretra.help.bean;

/**
 * Answer of info/infoList.do (the online news list of a channel). No screen reads its payload, so
 * only the shared re/word envelope is kept.
 */
public class InfoList extends BaseBean {
}
