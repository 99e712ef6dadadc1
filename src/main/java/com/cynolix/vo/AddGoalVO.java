package com.cynolix.vo;

/**
 * Reply to an add-goal request: status and msg.
 */
public class AddGoalVO extends CommonResVO {
}
