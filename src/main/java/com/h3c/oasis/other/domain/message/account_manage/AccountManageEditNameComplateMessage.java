package com.h3c.oasis.other.domain.message.account_manage;

/**
 * @Description: 编辑姓名完成换取数据
 */

public class AccountManageEditNameComplateMessage {
}
