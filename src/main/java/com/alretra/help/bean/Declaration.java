package com.alretra.help.bean;

/**
 * Answer of declaration/declarationList (the report reasons). No screen reads its payload, so only
 * the shared re/word envelope is kept.
 */
public class Declaration extends BaseBean {
}
