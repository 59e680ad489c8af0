package com.alretra.help.bean;

/**
 * Answer of userAction/collect.do and userAction/like.do; callers only read re (and word) to know
 * whether the collect or like took.
 */
public class CollectBean extends BaseBean {
}
