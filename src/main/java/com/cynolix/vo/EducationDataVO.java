package com.cynolix.vo;

/**
 * One education entry of the login reply; only the list size is read.
 */
public class EducationDataVO {
}
