package com.alretra.help.bean;

/**
 * Answer of Story/chapter (one chapter of a story). No screen reads its payload, so only the
 * shared re/word envelope is kept.
 */
public class BookChapterDetail extends BaseBean {
}
