/*
 * Shared integer codes and two key strings. GameCallBack declares SIGN_IN_INTENT and HMS_PAY_CODE
 * with the same values, 6001 and 9001, so either name gives the same number.
 */
package com.elralor.HCRZZsibada.huawei;

public interface Constants {

    int HMS_CHECK_CODE=7001;
    int HMS_LOGIN_CODE=8001;
    int HMS_PAY_CODE=9001;
    int SIGN_IN_INTENT = 6001;
    /**
     * The literal pieces are joined at compile time into one constant string. The line breaks
     * therefore carry no meaning, and any edit must keep every character.
     */
    public static final String PUB_KEY =
            "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAoKTSojfDqx9PuCd8Ppvyo2z528BaAL/" +
                    "5FZLWS/B9UsiQ06Ax62Oq8jIw3QzTgQ7NSJuDmt8m5EjEtJjM7NZMxppLJyzuzvbGYBJU6V5yDzZhuxNHn/" +
                    "KeVJs6Zzk+mmwnH0ZuEagYSiZglU+k47ZaBGQAdEI6t5enhg5aROjbQA2uxZR5ExuG" +
                    "Q90VcgDg4xakrv88YInCecXOer57ajYJ1VUNrWB3bxbDeRs6OBHXvydlgmn6rf" +
                    "ndHFRuY0OXebd06OWzDP9Hl6UbTbRVEJIVzZd+KYqF+h2JwHHpb/" +
                    "1NdttVoCmh1ZPYYvszUl7D+ubvkcQkXDFGJDCV2KSirQnLhfT9Zpx/gcvbVVDDWOP6RGyxEkASgChlWzWHuyE/" +
                    "6HrqmuZI5GbonRyDf3JvcJjQAIAHphDGI3FXPpHMZ9e08SCZWDigEMw3q0NzPzYQwkVk0ThHk4Nsrv0vHXSjHVM" +
                    "/t/ATssqUpK9YzGdQmUn2m+viOBGKRwl0nxVehKooDGtBAgMBAAE=";

    /**
     * 支付的公钥
     */
    String PUB_PAYKEY = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAlr+tpdbWIb+cGtoz84ie/I" +
            "SdTEBLRSWqZ8f39Iz4lKSjun560ZcbEkJl9kCgA8QGjbIA+YJ48xaJxLQ9MBB5YxOMrzDI9PWX2Gxs/" +
            "qcMQdjCBLBrKpSZMnHtS4gM9Nlqn1vM9OPXfG7dPGh77am5NhEBwBfrA3Azykbkhy5o20By22Pb+VZpo4L" +
            "KG5EayZrlgL3FF8QXczGGKgYYUTPyVJB50CgyFk7MFKEVqJOSm0j01I2FUbXQIHZolc05pTeXfE3mBmbuHjS" +
            "4uTijdkYL+vYfsVSxAQjvr7w8PLonsrbBCOQTw9ZyjpodajpZIIbD4FTW3rwUEd+Ep6LgwOr+2bEoALFkFmAR" +
            "wXyZWAcEwvK2+6aM9dM2XOMD0BS8F2eIFiuSCELL58nZ1STzZ1NBZbVqXX7hifttmBtwTy3OJGWCKAxeq6cvB" +
            "29hRV51eDhcHxBvJAxz8os1WvN3/kBy/As32luiXLQ5USqoYBxKEJwyEJBo3dtANTEyS6kqD3mFAgMBAAE=";
}
