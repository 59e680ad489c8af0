package com.alretra.help.bean;

/**
 * Answer of Story/storyChapterList (the chapter list of a story). No screen reads its payload, so
 * only the shared re/word envelope is kept.
 */
public class BookChapterPackage extends BaseBean {
}
