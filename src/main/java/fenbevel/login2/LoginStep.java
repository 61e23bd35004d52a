package fenbevel.login2;

/**
 * @ClassName: LoginStep
 * @Description: 登录的各个阶段
 */
public enum LoginStep
{
    /**
     * 微信登录
     */
    WeChatLogin,

    /**
     * 请求 CAS 地址
     */
    requestCasUrl,

    /**
     * 请求 TGT
     */
    requestTGT,

    /**
     * 请求 Ticket
     */
    requestTicket,

    /**
     * 请求 Cookie
     */
    requestCookie;
}
