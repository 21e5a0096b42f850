// Stand-in for the Alibaba login SDK: a logged-in flag that showLogin sets and logout clears, with no
// Taobao account behind it.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin instance = new AlibcLogin();

    private boolean login;

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return login;
    }

    public void showLogin(AlibcLoginCallback callback) {
        login = true;
        callback.onSuccess(0);
    }

    public void logout(AlibcLoginCallback callback) {
        login = false;
        callback.onSuccess(0);
    }
}
