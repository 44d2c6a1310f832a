/*
 * Exercises checkout, ordering, cancelling, refunds and ratings against a shop that the inner Shop
 * class builds fresh in each test: a JD and an SF supplier, three products with one sku each, a
 * signed-in member and a default address. Every ordering test first gets a quote from
 * /commitorder, then passes its freightToken for each supplier to /createorder together with the
 * same lines split by supplier. Shop's commit, createBody and order build those requests. The
 * placed order answers one child per supplier. Later tests act on a child's id or its parent's
 * orderId and check stock, coupon and status rows through jdbc.
 */
package com.evrerel.shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A member buys from two suppliers, one sending by JD and one by SF, through the checkout the
 * mini program runs: /commitorder quotes the freight, /createorder places the order.
 */
class OrderApiTest extends ApiTestBase {

    /**
     * Two JD skus (0.5 kg each) and one SF sku, a member with a default address, and their ids.
     */
    private class Shop {
        /**
         * Field initialisers run in declaration order when a Shop is built, so the suppliers exist
         * before the products that name them, and the token exists before the constructor body
         * uses it. The second sku argument is the price (10, 20, 30, giving the quoted 70 for two
         * tea, a cup and a pot), and the third is the starting stock of 20 that the stock checks
         * count down from.
         */
        final long jd = insert("INSERT INTO supplier (name, deliveryType, deliveraddress, areaName) VALUES ('jd', 0, '1 Road', '浙江省 杭州市 西湖区')");
        final long sf = insert("INSERT INTO supplier (name, deliveryType, deliveraddress, areaName) VALUES ('sf', 1, '2 Road', '广东省 深圳市 南山区')");
        final long category = category("orders");
        final long tea = product(category, "tea", jd);
        final long teaSku = sku(tea, 10, 20, true, "green", "100g", "tin");
        final long cup = product(category, "cup", jd);
        final long cupSku = sku(cup, 20, 20, true, "white", "s", "clay");
        final long pot = product(category, "pot", sf);
        final long potSku = sku(pot, 30, 20, true, "black", "l", "iron");
        final String token = login();
        /**
         * Assigned in the constructor, because it needs the address saved there first.
         */
        final long receiver;

        Shop() {
            // The address is saved as the default, and its id is then read back as the first entry
            // of the member's list; this holds because the member is new and has only this one
            // address.
            post("/intertreceiver", address(token, "buyer", true));
            receiver = list(call("/receivers", "token", token)).getJSONObject(0).getLongValue("id");
        }

        /**
         * Because this method shares its name with the outer product helper, it hides every outer
         * method of that name inside Shop, so the outer one has to be called through
         * OrderApiTest.this. The extra update ties the product to its supplier through the
         * production column.
         */
        private long product(long category, String name, long supplier) {
            long id = OrderApiTest.this.product(category, name);
            jdbc.update("UPDATE product SET production = ? WHERE id = ?", supplier, id);
            return id;
        }

        /**
         * Quotes the freight of 2 tea and 1 cup by JD and 1 pot by SF; answers the freight tokens.
         */
        JSONObject commit() {
            // Type 1 is the plain checkout; the group-buy test sends 2 instead. By the stated
            // weights, the JD lines come to 2 × 0.5 + 0.5 = 1.5 kg.
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("type", "1");
            body.put("receiveId", receiver);
            body.put("lists", Arrays.asList(line(tea, teaSku, 2), line(cup, cupSku, 1), line(pot, potSku, 1)));
            return post("/commitorder", body);
        }

        String freightToken(JSONObject commit, long supplier) {
            // Finds the quote's entry for one supplier by id and answers its freightToken. An
            // absent supplier fails the test through the AssertionError instead of yielding null.
            for (Object s : obj(commit).getJSONArray("suppliers")) {
                if (((JSONObject) s).getLongValue("id") == supplier) {
                    return ((JSONObject) s).getString("freightToken");
                }
            }
            throw new AssertionError("no supplier " + supplier);
        }

        JSONObject create(JSONObject commit, int teaQuantity) {
            return post("/createorder", createBody(commit, teaQuantity));
        }

        /**
         * Builds the /createorder request from a quote: the JD part carries tea and a cup, the SF
         * part a pot, each with its own freight token from the quote. teaQuantity lets a test
         * order a different amount of tea than was quoted, and 2 matches commit exactly. The body
         * is returned unsent, so tests can change fields before posting it.
         */
        JSONObject createBody(JSONObject commit, int teaQuantity) {
            JSONObject jdPart = new JSONObject();
            jdPart.put("supplierId", jd);
            jdPart.put("freightToken", freightToken(commit, jd));
            jdPart.put("products", Arrays.asList(line(tea, teaSku, teaQuantity), line(cup, cupSku, 1)));
            JSONObject sfPart = new JSONObject();
            sfPart.put("supplierId", sf);
            sfPart.put("freightToken", freightToken(commit, sf));
            sfPart.put("products", Collections.singletonList(line(pot, potSku, 1)));
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("type", "1");
            body.put("applyStatus", "pendingPayment");
            body.put("recevierAddressId", receiver);
            body.put("productList", Arrays.asList(jdPart, sfPart));
            return body;
        }

        /**
         * Places the order and answers its children, the JD one first.
         */
        JSONArray order() {
            return list(create(commit(), 2));
        }

        /**
         * Reads a sku's current stock straight from the database, so it sees what orders and
         * cancellations left behind.
         */
        long stock(long sku) {
            return jdbc.queryForObject("SELECT stock FROM sku_product WHERE id = ?", Long.class, sku);
        }
    }

    /**
     * One order line in the form that both /commitorder and /createorder take.
     */
    private static JSONObject line(long productId, long skuId, long quantity) {
        JSONObject line = new JSONObject();
        line.put("productId", productId);
        line.put("skuId", skuId);
        line.put("quantity", quantity);
        return line;
    }

    @Test
    void theCheckoutQuotesFreightByJdAndBySf() {
        Shop shop = new Shop();
        JSONObject commit = shop.commit();
        assertEquals("200", code(commit));
        JSONObject detail = obj(commit);
        // 70 is 2 tea at 10, a cup at 20 and a pot at 30. BigDecimal compareTo is used so that 70
        // and 70.00 count as equal.
        assertEquals(0, new BigDecimal("70").compareTo(detail.getBigDecimal("productAmount")));
        // JD: 10 for the first kilogram and 3 for each one begun after it; SF: 12, then 2 a kilogram
        assertEquals(0, new BigDecimal("25").compareTo(detail.getBigDecimal("freight")));
        // The quote includes the member's default address saved in the Shop constructor.
        assertEquals("1 Lake Road", detail.getJSONObject("productReceiver").getString("address"));
        assertNotNull(shop.freightToken(commit, shop.sf));
    }

    @Test
    void anotherMembersAddressIsNeitherShownNorUsed() {
        Shop shop = new Shop();
        // A second member quotes with the first member's receiver id: the quote leaves
        // productReceiver empty, and placing an order with that address gets 211.
        String stranger = login();
        JSONObject body = new JSONObject();
        body.put("token", stranger);
        body.put("receiveId", shop.receiver);
        body.put("lists", Collections.singletonList(line(shop.pot, shop.potSku, 1)));
        assertNull(obj(post("/commitorder", body)).getJSONObject("productReceiver"));

        JSONObject create = shop.createBody(shop.commit(), 2);
        create.put("token", stranger);
        assertEquals("211", code(post("/createorder", create)));
    }

    @Test
    void theCheckoutAsksForEachCategorysMinimum() {
        Shop shop = new Shop();
        // The checkout lines add up to 4 items (2 tea, 1 cup, 1 pot), all in this one category, so
        // a minimum of 5 makes the quote fail with 240.
        jdbc.update("UPDATE product_category SET minimumPurchaseNum = 5 WHERE id = ?", shop.category);
        assertEquals("240", code(shop.commit()));
    }

    @Test
    void anOrderIsPlacedWithAChildForEachSupplier() {
        Shop shop = new Shop();
        // Putting one tea in the cart first lets the test check that placing the order empties the
        // cart, with cartCount 0 afterwards.
        call("/addcart", "token", shop.token, "productId", shop.tea, "skuId", shop.teaSku, "count", 1);
        JSONObject answer = shop.create(shop.commit(), 2);
        assertEquals("200", code(answer));
        JSONArray children = list(answer);
        // There is one child per supplier, and the JD child comes first. It holds 2 tea at 10, a
        // cup at 20 and 13 freight, so its amount is 53, and tea stock falls from 20 to 18.
        assertEquals(2, children.size());
        JSONObject jd = children.getJSONObject(0);
        assertEquals(0, new BigDecimal("13").compareTo(jd.getBigDecimal("freightAmount")));
        assertEquals(0, new BigDecimal("53").compareTo(jd.getBigDecimal("amount")));
        assertEquals(18, shop.stock(shop.teaSku));
        assertEquals(0, call("/mainpage", "token", shop.token).getJSONObject("body").getIntValue("cartCount"));
        long orderId = jd.getLongValue("orderId");
        // The parent order's amount is both children together: 53 plus the SF child's 30 + 12 = 42
        // makes 95, the quoted 70 + 25.
        assertEquals(0, new BigDecimal("95").compareTo(jdbc.queryForObject("SELECT amount FROM orders WHERE id = ?", BigDecimal.class, orderId)));
    }

    @Test
    void aCouponIsTakenOffTheChildOfItsGroup() {
        Shop shop = new Shop();
        // The setup creates a coupon group, links the pot to it and adds a 5-off coupon with no
        // minimum; the member then claims that coupon through /addCouponToUser.
        long group = insert("INSERT INTO coupon_group (id, name) VALUES (1000, 'pots')");
        jdbc.update("UPDATE product SET couponGroupId = ? WHERE id = ?", group, shop.pot);
        long coupon = insert("INSERT INTO coupon (name, couponGroupId, facevalue, minimumprice, begindate, enddate) VALUES ('5 off', ?, 5, 0, '2020-01-01', '2099-01-01')", group);
        call("/addCouponToUser", "token", shop.token, "couponId", coupon);
        // The coupon is applied through gouponGroupIdAndAmounts with the group id, the amount
        // spent in the group (the pot's 30) and the coupon id.
        JSONObject use = new JSONObject();
        use.put("id", group);
        use.put("amount", 30);
        use.put("couponId", coupon);
        JSONObject body = shop.createBody(shop.commit(), 2);
        body.put("gouponGroupIdAndAmounts", Collections.singletonList(use));

        // The SF child, second in the answer, carries the discount: 30 + 12 freight − 5 = 37. The
        // member's coupon row is then marked isused 2.
        JSONObject sfChild = list(post("/createorder", body)).getJSONObject(1);
        assertEquals(0, new BigDecimal("5").compareTo(sfChild.getBigDecimal("couponAmount")));
        assertEquals(0, new BigDecimal("37").compareTo(sfChild.getBigDecimal("amount")));
        assertEquals(2, jdbc.queryForObject("SELECT isused FROM coupon_user WHERE couponid = ? AND memberid = ?", Integer.class, coupon, memberId(shop.token)));
    }

    @Test
    void anOrderWhoseWeightChangedSinceTheQuoteIsRefusedWhole() {
        Shop shop = new Shop();
        JSONObject commit = shop.commit();
        // The orders count is taken after the quote, so only the /createorder calls below can
        // change it.
        int orders = jdbc.queryForObject("SELECT COUNT(*) FROM orders", Integer.class);
        // Ordering 3 tea against a quote for 2 raises the JD weight from 1.5 to 2 kg and is
        // refused with 243. A fresh quote whose SF part lacks its freight token is refused with
        // 242.
        assertEquals("243", code(shop.create(commit, 3)));
        JSONObject noQuote = shop.createBody(shop.commit(), 2);
        noQuote.getJSONArray("productList").getJSONObject(1).remove("freightToken");
        assertEquals("242", code(post("/createorder", noQuote)));
        // Neither refusal leaves an order row or takes stock, not even for the JD part that was
        // valid in the second request, so a refusal covers the whole order.
        assertEquals(orders, jdbc.queryForObject("SELECT COUNT(*) FROM orders", Integer.class));
        assertEquals(20, shop.stock(shop.teaSku));
    }

    @Test
    void concurrentOrdersOfOneSkuEachTakeTheirStock() throws Exception {
        Shop shop = new Shop();
        // With the pot's weight at 0, the part is sent without a freight token, and the test still
        // expects every order to pass with 200.
        jdbc.update("UPDATE sku_product SET weight = 0 WHERE id = ?", shop.potSku);
        JSONObject part = new JSONObject();
        part.put("supplierId", shop.sf);
        part.put("products", Collections.singletonList(line(shop.pot, shop.potSku, 1)));
        JSONObject body = new JSONObject();
        body.put("token", shop.token);
        body.put("applyStatus", "pendingPayment");
        body.put("recevierAddressId", shop.receiver);
        body.put("productList", Collections.singletonList(part));
        // Eight identical one-pot orders run at once on eight threads, and invokeAll waits for all
        // of them. The stock must end at 20 − 8 = 12, so each order has to take its own unit.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        for (Future<JSONObject> answer : pool.invokeAll(Collections.nCopies(8, (Callable<JSONObject>) () -> post("/createorder", body)))) {
            assertEquals("200", code(answer.get()));
        }
        pool.shutdown();
        assertEquals(12, shop.stock(shop.potSku));
    }

    @Test
    void aGroupBuyOrderTakesItsStockFromTheGroupBuy() {
        Shop shop = new Shop();
        // A group-buy row for the pot with its own stock of 10. Type 2 on both the quote and the
        // order selects it, and ordering 2 pots leaves 8 in that row.
        long groupBuy = insert("INSERT INTO product_groupbuy (productId, sku_id, groupbuyprice, stock, starttime, endtime) VALUES (?, ?, 8, 10, '2020-01-01', '2099-01-01')", shop.pot, shop.potSku);
        JSONObject commit = new JSONObject();
        commit.put("token", shop.token);
        commit.put("type", "2");
        commit.put("receiveId", shop.receiver);
        commit.put("lists", Collections.singletonList(line(shop.pot, shop.potSku, 2)));
        JSONObject part = new JSONObject();
        part.put("supplierId", shop.sf);
        part.put("freightToken", shop.freightToken(post("/commitorder", commit), shop.sf));
        part.put("products", Collections.singletonList(line(shop.pot, shop.potSku, 2)));
        JSONObject body = new JSONObject();
        body.put("token", shop.token);
        body.put("type", "2");
        body.put("applyStatus", "pendingPayment");
        body.put("recevierAddressId", shop.receiver);
        body.put("productList", Collections.singletonList(part));
        assertEquals("200", code(post("/createorder", body)));
        assertEquals(8, jdbc.queryForObject("SELECT stock FROM product_groupbuy WHERE id = ?", Long.class, groupBuy));
    }

    @Test
    void theMembersOrdersAreListed() {
        Shop shop = new Shop();
        // order() places the standard order, so the member has one parent with two children, the
        // JD child first.
        JSONArray children = shop.order();
        long child = children.getJSONObject(0).getLongValue("id");
        long parent = children.getJSONObject(0).getLongValue("orderId");

        // The listing paths are checked against that order. The parent lists both children, the JD
        // child has its two items (tea and cup), and /ordersbytype finds the parent under type 1
        // and two entries under type 2. A different member asking for the child gets 207.
        JSONArray orders = list(call("/order", "token", shop.token, "lastIndex", 0, "interval", 10));
        assertEquals(2, orders.getJSONObject(0).getJSONArray("orderChilds").size());
        assertEquals(2, obj(call("/orderbyid", "token", shop.token, "orderId", child)).getJSONArray("orderItems").size());
        assertEquals(2, obj(call("/orderChildByOrderId", "token", shop.token, "orderId", parent)).getJSONArray("orderChilds").size());
        assertEquals(parent, list(call("/ordersbytype", "token", shop.token, "type", 1, "lastIndex", 0, "interval", 10)).getJSONObject(0).getLongValue("id"));
        assertEquals(2, list(call("/ordersbytype", "token", shop.token, "type", 2, "lastIndex", 0, "interval", 10)).size());
        assertEquals("207", code(call("/orderbyid", "token", login(), "orderId", child)));
    }

    @Test
    void aCancelledChildGivesItsStockAndCouponBack() {
        Shop shop = new Shop();
        // The SF child holds one pot, so pot stock stands at 19 before cancelling. A coupon_user
        // row marked isused 2 is attached to that child directly in the database.
        long sfChild = shop.order().getJSONObject(1).getLongValue("id");
        long coupon = insert("INSERT INTO coupon_user (memberid, couponid, isused) VALUES (?, 1, 2)", memberId(shop.token));
        jdbc.update("UPDATE order_child SET couponId = ? WHERE id = ?", coupon, sfChild);
        assertEquals(19, shop.stock(shop.potSku));

        // Cancelling the child by its own id puts the pot back (stock 20), sets the child's status
        // to canceled and frees the coupon (isused 0). Another member cancelling it gets 207.
        assertEquals("200", code(call("/cancelorder", "token", shop.token, "orderId", sfChild)));
        assertEquals(20, shop.stock(shop.potSku));
        assertEquals("canceled", jdbc.queryForObject("SELECT status FROM order_child WHERE id = ?", String.class, sfChild));
        assertEquals(0, jdbc.queryForObject("SELECT isused FROM coupon_user WHERE id = ?", Integer.class, coupon));
        assertEquals("207", code(call("/cancelorder", "token", login(), "orderId", sfChild)));
    }

    @Test
    void aChildsStatusMovesOnlyAsTheRulesAllow() {
        Shop shop = new Shop();
        JSONObject unpaid = shop.order().getJSONObject(0);
        long child = unpaid.getLongValue("id");
        // While the parent order is unpaid, the child may not move to pendingShipment: the answer
        // is 201 and the status is unchanged. Once the parent is marked paid, the move succeeds.
        assertEquals("201", code(call("/updateorderstatus", "token", shop.token, "orderChildId", child, "status", "pendingShipment")));
        assertEquals("pendingPayment", jdbc.queryForObject("SELECT status FROM order_child WHERE id = ?", String.class, child));
        jdbc.update("UPDATE orders SET status = 'paid' WHERE id = ?", unpaid.getLongValue("orderId"));
        assertEquals("200", code(call("/updateorderstatus", "token", shop.token, "orderChildId", child, "status", "pendingShipment")));
        // A move back to pendingPayment afterwards is not applied. Its answer code is not checked,
        // only that the status stays pendingShipment.
        call("/updateorderstatus", "token", shop.token, "orderChildId", child, "status", "pendingPayment");
        assertEquals("pendingShipment", jdbc.queryForObject("SELECT status FROM order_child WHERE id = ?", String.class, child));
    }

    /**
     * Posts a refund request for one order item, with the given quantity and a fixed reason, on
     * behalf of the given member.
     */
    private JSONObject refund(String token, long item, long quantity) {
        JSONObject line = new JSONObject();
        line.put("orderItemId", item);
        line.put("refundNum", quantity);
        line.put("reason", "broken");
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("productList", Collections.singletonList(line));
        return post("/refundorder", body);
    }

    @Test
    void aRefundBeforeShippingGoesToWeChatPayWhichRefusesIt() {
        Shop shop = new Shop();
        JSONObject child = shop.order().getJSONObject(0);
        // The JD child is marked pendingShipment directly, and its first item is the tea line of
        // 2.
        jdbc.update("UPDATE order_child SET status = 'pendingShipment' WHERE id = ?", child.getLongValue("id"));
        long tea = child.getJSONArray("orderItems").getJSONObject(0).getLongValue("id");

        // Asking to refund 3 of the 2 bought gets 210. Refunding both gets 226, and the refund row
        // then records status 4 with the NOTENOUGH error code, which the test name ties to the
        // payment service refusing it.
        assertEquals("210", code(refund(shop.token, tea, 3)));
        assertEquals("226", code(refund(shop.token, tea, 2)));
        JSONObject item = obj(call("/orderitemrefund", "token", shop.token, "orderItemId", tea));
        JSONObject row = item.getJSONObject("orderItemRefund");
        assertEquals("4", row.getString("status"));
        assertEquals("NOTENOUGH", row.getString("errorCode"));
        // The refund is listed under /allrefund by item id, and its detail keeps the reason. A
        // different member gets a null obj from both the item lookup and the detail lookup.
        assertEquals(tea, list(call("/allrefund", "token", shop.token)).getJSONObject(0).getLongValue("id"));
        assertEquals("broken", obj(call("/refunddetail", "token", shop.token, "refundid", row.getLongValue("id"))).getString("refundReason"));
        String stranger = login();
        assertNull(obj(call("/orderitemrefund", "token", stranger, "orderItemId", tea)));
        assertNull(obj(call("/refunddetail", "token", stranger, "refundid", row.getLongValue("id"))));
    }

    @Test
    void aRefundOfShippedGoodsWaitsForReviewAndMayBeCancelled() {
        Shop shop = new Shop();
        JSONObject child = shop.order().getJSONObject(0);
        // With the child marked shipped, refunding the cup (the second item) gets 227 and creates
        // a refund row at status 0, linked from the order item's refund_id.
        jdbc.update("UPDATE order_child SET status = 'shipped' WHERE id = ?", child.getLongValue("id"));
        long cup = child.getJSONArray("orderItems").getJSONObject(1).getLongValue("id");

        assertEquals("227", code(refund(shop.token, cup, 1)));
        long refundId = jdbc.queryForObject("SELECT refund_id FROM order_item WHERE id = ?", Long.class, cup);
        assertEquals("0", jdbc.queryForObject("SELECT status FROM order_item_refund WHERE id = ?", String.class, refundId));
        // When the refund is cancelled, another member gets 228, the owner 200, the owner again
        // 229, and an id with no refund row 228.
        assertEquals("228", code(call("/cancelOrderRefund", "token", login(), "reundId", refundId)));
        assertEquals("200", code(call("/cancelOrderRefund", "token", shop.token, "reundId", refundId)));
        assertEquals("229", code(call("/cancelOrderRefund", "token", shop.token, "reundId", refundId)));
        assertEquals("228", code(call("/cancelOrderRefund", "token", shop.token, "reundId", 999999)));
    }

    @Test
    void itemsAreRatedAndTheRatingsPaged() {
        Shop shop = new Shop();
        JSONObject child = shop.order().getJSONObject(0);
        JSONArray items = child.getJSONArray("orderItems");
        JSONObject body = new JSONObject();
        body.put("token", shop.token);
        body.put("orderId", child.getLongValue("id"));
        body.put("logisticsRate", "5");
        // Both items of the JD child are rated in one request, together with a logistics rate.
        body.put("list", Arrays.asList(rating(items.getJSONObject(0), "good tea"), rating(items.getJSONObject(1), "nice cup")));
        assertEquals("200", code(post("/rate", body)));

        // The tea's ratings page returns the comment just given, and the child now reports
        // hasfeedback.
        JSONArray ratings = list(call("/getrate", "token", shop.token, "productId", shop.tea, "lastindex", 0, "interval", 10));
        assertEquals("good tea", ratings.getJSONObject(0).getString("comment"));
        assertTrue(obj(call("/orderbyid", "token", shop.token, "orderId", child.getLongValue("id"))).getBooleanValue("hasfeedback"));
    }

    /**
     * Builds one rating line from an order item of the /createorder answer, using the item's id
     * and sku_id.
     */
    private static JSONObject rating(JSONObject item, String comment) {
        JSONObject rating = new JSONObject();
        rating.put("itemId", item.getLongValue("id"));
        rating.put("skuId", item.getLongValue("sku_id"));
        rating.put("rate", "5");
        rating.put("comment", comment);
        return rating;
    }

    @Test
    void feedbackIsKept() {
        String token = login();
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("feedback", "more tea please");
        body.put("phone", "13800000000");
        assertEquals("200", code(post("/feedback", body)));
        // The feedback row is found by the member's id in the menberid column.
        assertEquals("more tea please", jdbc.queryForObject("SELECT feedback FROM member_feedback WHERE menberid = ?", String.class, memberId(token)));
    }

    @Test
    void refundReasonsAreListedAndOneIsGivenForACancelledOrder() {
        // Two refund reasons are inserted, one enabled and one not; /refundreason is expected to
        // list the first and leave out the second.
        insert("INSERT INTO refund_reason (reason, isenable, orders) VALUES ('changed my mind', TRUE, 1), ('hidden', FALSE, 2)");
        Shop shop = new Shop();
        JSONObject child = shop.order().getJSONObject(1);
        // As in the cancel test, a used coupon row is attached to the SF child.
        long coupon = insert("INSERT INTO coupon_user (memberid, couponid, isused) VALUES (?, 1, 2)", memberId(shop.token));
        jdbc.update("UPDATE order_child SET couponId = ? WHERE id = ?", coupon, child.getLongValue("id"));

        List<Object> reasons = list(call("/refundreason", "token", shop.token));
        JSONObject reason = (JSONObject) reasons.stream().filter(r -> "changed my mind".equals(((JSONObject) r).getString("reason"))).findFirst().get();
        assertTrue(reasons.stream().noneMatch(r -> "hidden".equals(((JSONObject) r).getString("reason"))));
        long order = child.getLongValue("orderId");
        // The reason is given against the parent orderId, not the child id. The test expects it to
        // be stored on the orders row and the coupon to be freed back to isused 0.
        assertEquals("200", code(call("/cancelorderrefundreason", "token", shop.token, "orderId", order, "refundReasonId", reason.getLongValue("id"))));
        assertEquals(reason.getLongValue("id"), jdbc.queryForObject("SELECT refundReasonId FROM orders WHERE id = ?", Long.class, order));
        assertEquals(0, jdbc.queryForObject("SELECT isused FROM coupon_user WHERE id = ?", Integer.class, coupon));
    }
}
