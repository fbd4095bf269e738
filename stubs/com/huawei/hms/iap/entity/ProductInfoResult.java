// Stand-in for Huawei's product query result: the ids of the asked products that are on sale.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    private final int returnCode;
    private final List<String> productInfoList;

    public ProductInfoResult(int returnCode, List<String> productInfoList) {
        this.returnCode = returnCode;
        this.productInfoList = productInfoList;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public List<String> getProductInfoList() {
        return productInfoList;
    }
}
