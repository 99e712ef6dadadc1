package com.cynolix.vo;

/**
 * Reply to a redeem request: status and msg.
 */
public class RedeemVO extends CommonResVO {
}
