/*
 * Holds a list of orders, each carrying only a status string; nothing here sets them, so they read
 * null until parsed.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.util.List;

public class GetOrderPayBean {
    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class OrderListBean {
        private String orderStatus;

        public String getOrderStatus() {
            return orderStatus;
        }
    }
}
