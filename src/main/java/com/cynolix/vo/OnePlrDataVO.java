package com.cynolix.vo;

/**
 * Payload of OnePlrVO; nothing reads its fields.
 */
public class OnePlrDataVO {
}
