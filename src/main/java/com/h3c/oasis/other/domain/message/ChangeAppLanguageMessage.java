package com.h3c.oasis.other.domain.message;

/**
 * @Description: 切换语言重启消息
 */

public class ChangeAppLanguageMessage {
}
