package com.alretra.help.bean;

/**
 * Answer of invite/chain (the people the user invited). No screen reads its payload yet, so only
 * the shared re/word envelope is kept.
 */
public class InviteRewardPackage extends BaseBean {
}
