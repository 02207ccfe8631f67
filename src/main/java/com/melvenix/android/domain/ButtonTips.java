package com.melvenix.android.domain;

/**
 * 按钮对话框的内容：提示和至多三个按钮的文字。
 */
public class ButtonTips {

    private String tips;

    private String btnStr1;

    private String btnStr2;

    private String btnStr3;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getBtnStr1() {
        return btnStr1;
    }

    public void setBtnStr1(String btnStr1) {
        this.btnStr1 = btnStr1;
    }

    public String getBtnStr2() {
        return btnStr2;
    }

    public void setBtnStr2(String btnStr2) {
        this.btnStr2 = btnStr2;
    }

    public String getBtnStr3() {
        return btnStr3;
    }

    public void setBtnStr3(String btnStr3) {
        this.btnStr3 = btnStr3;
    }
}
