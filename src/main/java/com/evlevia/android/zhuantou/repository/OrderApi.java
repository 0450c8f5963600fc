/*
 * Singleton request layer for orders and wallet data. Each public request method builds a form map
 * of string parameters, posts it through the ApiClient singleton to a URL from ApiUrls, and wraps
 * the caller's listener in a response callback that parses the reply and forwards either a typed
 * result or an error. The only state kept is the bill list, written by BillListCallback after
 * fetchBills succeeds and read back with getBills.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.model.entity.BillEntity;
import com.evlevia.android.zhuantou.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public final class OrderApi {
    /**
     * Created lazily on the first getInstance call and then reused for every later call.
     */
    private static OrderApi instance;
    /**
     * Null until a fetchBills response with code 0 has been parsed; each such response replaces
     * it.
     */
    ArrayList<BillEntity> bills;

    public static OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApi();
        }
        return instance;
    }

    /**
     * Maps an order status and two position flags to one of four hex colour strings. Statuses 7
     * and 10 always give "#73B39B", and any status not listed, such as 0, 8 or 9, gives "#D84A1C".
     * The two branches differ only on statuses 1 and 3: with isPreviousItem true, status 1 gives
     * "#D84A1C" and 3 follows the grey pair, while with it false the roles swap. The grey pair is
     * "#828282" when isNextItem is true, else "#D9D8D8". Example: (true, true, 1) gives "#D84A1C",
     * (false, true, 1) gives "#828282", (false, false, 3) gives "#D84A1C".
     */
    public static String getStatusColor(boolean isPreviousItem, boolean isNextItem, int orderStatus) {
        String colorCode;
        if (isPreviousItem) {
            switch (orderStatus) {
                case 1:
                    colorCode = "#D84A1C";
                    break;
                case 2:
                    if (!isNextItem) {
                        colorCode = "#D9D8D8";
                        break;
                    }
                    colorCode = "#828282";
                    break;
                case 3:
                    if (!isNextItem) {
                        colorCode = "#D9D8D8";
                        break;
                    }
                    colorCode = "#828282";
                    break;
                case 4:
                    if (!isNextItem) {
                        colorCode = "#D9D8D8";
                        break;
                    }
                    colorCode = "#828282";
                    break;
                case 5:
                    if (!isNextItem) {
                        colorCode = "#D9D8D8";
                        break;
                    }
                    colorCode = "#828282";
                    break;
                case 6:
                    if (!isNextItem) {
                        colorCode = "#D9D8D8";
                        break;
                    }
                    colorCode = "#828282";
                    break;
                case 7:
                    colorCode = "#73B39B";
                    break;
                case 10:
                    colorCode = "#73B39B";
                    break;
                case 11:
                    if (!isNextItem) {
                        colorCode = "#D9D8D8";
                        break;
                    }
                    colorCode = "#828282";
                    break;
                default:
                    colorCode = "#D84A1C";
                    break;
            }
        } else {
            // Same table as above except statuses 1 and 3 swap between the grey pair and
            // "#D84A1C".
            switch (orderStatus) {
                case 1:
                    if (isNextItem) {
                        colorCode = "#828282";
                        break;
                    } else {
                        colorCode = "#D9D8D8";
                        break;
                    }
                case 2:
                    if (isNextItem) {
                        colorCode = "#828282";
                        break;
                    } else {
                        colorCode = "#D9D8D8";
                        break;
                    }
                case 3:
                    colorCode = "#D84A1C";
                    break;
                case 4:
                    if (isNextItem) {
                        colorCode = "#828282";
                        break;
                    } else {
                        colorCode = "#D9D8D8";
                        break;
                    }
                case 5:
                    if (isNextItem) {
                        colorCode = "#828282";
                        break;
                    } else {
                        colorCode = "#D9D8D8";
                        break;
                    }
                case 6:
                    if (isNextItem) {
                        colorCode = "#828282";
                        break;
                    } else {
                        colorCode = "#D9D8D8";
                        break;
                    }
                case 7:
                    colorCode = "#73B39B";
                    break;
                case 10:
                    colorCode = "#73B39B";
                    break;
                case 11:
                    if (isNextItem) {
                        colorCode = "#828282";
                        break;
                    } else {
                        colorCode = "#D9D8D8";
                        break;
                    }
                default:
                    colorCode = "#D84A1C";
                    break;
            }
        }
        return colorCode;
    }

    /**
     * Sends no parameters; on success the listener receives the raw "data" JSONObject from
     * BillCallback.
     */
    public final void fetchBalance(ItemListener itemListener) {
        ApiClient.getInstance().post(ApiUrls.getBalanceUrl, null, new BillCallback(this, itemListener));
    }

    /**
     * The caller's passBack value is sent unchanged as "pass_back"; success delivers a parsed
     * MeetOrderPageEntity.
     */
    public final void fetchOrderList(String passBack, ItemListener itemListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pass_back", passBack);
        ApiClient.getInstance().post(ApiUrls.orderListUrl, hashMap, new OrderPageCallback(this, itemListener));
    }

    /**
     * Argument order differs from the keys: refuseReasonInternal goes out as "refuse_reason" and
     * refuseReasonId as "refuse_reason_id".
     */
    public final void refuseOrder(String orderId, String refuseReasonId, String refuseReasonInternal, ItemListener itemListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", orderId);
        hashMap.put("refuse_reason", refuseReasonInternal);
        hashMap.put("refuse_reason_id", refuseReasonId);
        ApiClient.getInstance().post(ApiUrls.refuseOrderUrl, hashMap, new SubmitCallback(this, itemListener));
    }

    /**
     * The caller's map is posted as is; on success the listener gets an empty string from
     * EmptyResultCallback.
     */
    public final void applyBill(HashMap<String, String> hashMap, ItemListener itemListener) {
        ApiClient.getInstance().post(ApiUrls.applyBillUrl, hashMap, new EmptyResultCallback(this, itemListener));
    }

    /**
     * Returns the list cached by the last successful fetchBills, or null if none has completed
     * yet.
     */
    public final ArrayList<BillEntity> getBills() {
        return this.bills;
    }

    /**
     * On success the parsed list is cached in bills before the listener is called.
     */
    public final void fetchBills(ItemListener itemListener) {
        ApiClient.getInstance().post(ApiUrls.walletBillUrl, null, new BillListCallback(this, itemListener));
    }

    public final void fetchHaveMeetOrders(String passBack, ItemListener itemListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pass_back", passBack);
        ApiClient.getInstance().post(ApiUrls.haveMeetOrderUrl, hashMap, new HaveMeetOrderCallback(this, itemListener));
    }

    /**
     * The caller supplies the whole parameter map; success delivers the new order's "order_id"
     * string.
     */
    public final void createOrder(HashMap<String, String> hashMap, ItemListener itemListener) {
        ApiClient.getInstance().post(ApiUrls.createOrderUrl, hashMap, new OrderIdCallback(this, itemListener));
    }

    /**
     * Success delivers the order parsed into a MeetOrder by MeetOrderCallback.
     */
    public final void fetchOrder(String orderId, ItemListener itemListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", orderId);
        ApiClient.getInstance().post(ApiUrls.getOrderUrl, hashMap, new MeetOrderCallback(this, itemListener));
    }

    public final void acceptOrder(String orderId, ItemListener itemListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", orderId);
        ApiClient.getInstance().post(ApiUrls.acceptOrderUrl, hashMap, new ResultParseCallback(this, itemListener));
    }

    public final void confirmMeet(String orderId, ItemListener itemListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", orderId);
        ApiClient.getInstance().post(ApiUrls.confirmMeetUrl, hashMap, new ConfirmMeetCallback(this, itemListener));
    }

    public final void notifyOrder(String orderId, ItemListener itemListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", orderId);
        ApiClient.getInstance().post(ApiUrls.notifyOrderUrl, hashMap, new NotifyOrderCallback(this, itemListener));
    }
}
