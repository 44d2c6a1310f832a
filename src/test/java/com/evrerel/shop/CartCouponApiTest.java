/*
 * Exercises the cart and coupon endpoints end to end. Each test seeds rows straight into the
 * database with the inherited insert helper and jdbc template, then logs a member in to get a
 * token. It drives the endpoints through call or post and checks the reply's code string and body
 * fields. The private builders coupon and groupedProduct tie coupons and products to one coupon
 * group id, and count reads holdings back from coupon_user. These let the assertions check what
 * the endpoints stored as well as what they answered.
 */
package com.evrerel.shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CartCouponApiTest extends ApiTestBase {

    /**
     * Fixed instants well before and well after any run date. PAST is every coupon's begin date
     * here and also serves as an end date already gone by. FUTURE serves as an end date still to
     * come.
     */
    private static final Timestamp PAST = Timestamp.valueOf("2020-01-01 00:00:00");
    private static final Timestamp FUTURE = Timestamp.valueOf("2099-01-01 00:00:00");

    /**
     * Inserts a coupon of the given group valid from PAST to end and returns the id insert yields.
     * repeat is backquoted so the SQL reads it as a column name rather than a keyword. The claim
     * tests below show it decides whether one member may hold the coupon more than once.
     */
    private long coupon(long group, String name, double facevalue, double minimum, Timestamp end, boolean repeat) {
        return insert("INSERT INTO coupon (name, couponGroupId, facevalue, minimumprice, begindate, enddate, `repeat`) VALUES (?, ?, ?, ?, ?, ?, ?)",
                name, group, facevalue, minimum, PAST, end, repeat);
    }

    /**
     * Creates a product in the cart category and links it to the coupon group by two routes: the
     * couponGroupId column on the product row and a coupon_product_group join row. Both links are
     * written, so the product belongs to the group whichever route an endpoint reads.
     */
    private long groupedProduct(long group, String name) {
        long product = product(category("cart"), name);
        jdbc.update("UPDATE product SET couponGroupId = ? WHERE id = ?", group, product);
        insert("INSERT INTO coupon_product_group (coupongroupid, productid) VALUES (?, ?)", group, product);
        return product;
    }

    @Test
    void theCartIsGroupedByCouponGroup() {
        long group = insert("INSERT INTO coupon_group (name) VALUES ('cart-group')");
        coupon(group, "cart-coupon", 5, 0, FUTURE, false);
        long grouped = groupedProduct(group, "grouped");
        long groupedSku = sku(grouped, 10, 10, true, "a", "b", "c");
        long plain = product(category("cart"), "plain");
        long plainSku = sku(plain, 10, 10, true, "a", "b", "c");
        String token = login();
        call("/addcart", "token", token, "productId", grouped, "skuId", groupedSku, "count", 2);
        call("/addcart", "token", token, "productId", plain, "skuId", plainSku, "count", 1);

        // The cart reply is keyed by coupon group id as a string. The grouped line, added with
        // count 2, sits under the group's id with quantity 2. The plain product, which has no
        // group, sits under "-1".
        JSONObject cart = obj(call("/cart", "token", token));
        assertEquals(2, cart.getJSONArray(String.valueOf(group)).getJSONObject(0).getIntValue("quantity"));
        assertEquals("plain", cart.getJSONArray("-1").getJSONObject(0).getString("name"));
        // An unknown token gets code 203 instead of a cart.
        assertEquals("203", code(call("/cart", "token", "bad")));
    }

    @Test
    void addingChecksStockLimitAndTheProductsType() {
        long category = category("add");
        long product = product(category, "limited");
        long sku = sku(product, 10, 5, true, "a", "b", "c");
        // A per-member limit of 4. After the first add of 3, adding 2 more would make 5, so it is
        // refused with 253.
        jdbc.update("UPDATE product SET limitCount = 4 WHERE id = ?", product);
        long community = product(category, "community");
        long communitySku = sku(community, 10, 5, true, "a", "b", "c");
        // productNewType 0 marks a product kind the cart refuses; adding it answers 254.
        jdbc.update("UPDATE product SET productNewType = 0 WHERE id = ?", community);
        String token = login();

        JSONObject added = call("/addcart", "token", token, "productId", product, "skuId", sku, "count", 3);
        assertEquals("200", code(added));
        assertEquals(3, added.getJSONObject("body").getIntValue("count"));
        assertEquals("253", code(call("/addcart", "token", token, "productId", product, "skuId", sku, "count", 2)));
        assertEquals("254", code(call("/addcart", "token", token, "productId", community, "skuId", communitySku, "count", 1)));
        // With the limit set to 0, only the SKU's stock of 5 bounds the line. 3 held plus 3 more
        // would be 6, so 205. Plus 2 reaches exactly 5 and is accepted, and the home page then
        // reports cartCount 5.
        jdbc.update("UPDATE product SET limitCount = 0 WHERE id = ?", product);
        assertEquals("205", code(call("/addcart", "token", token, "productId", product, "skuId", sku, "count", 3)));
        assertEquals("200", code(call("/addcart", "token", token, "productId", product, "skuId", sku, "count", 2)));
        assertEquals(5, call("/mainpage", "token", token).getJSONObject("body").getIntValue("cartCount"));
    }

    @Test
    void reducingLowersThenRemovesALine() {
        long product = product(category("reduce"), "reduce");
        long sku = sku(product, 10, 10, true, "a", "b", "c");
        // A second SKU of the same product that is never put in the cart.
        long other = sku(product, 10, 10, false, "x", "y", "z");
        String token = login();
        call("/addcart", "token", token, "productId", product, "skuId", sku, "count", 3);

        // Reducing 3 by 2 leaves 1. Reducing the last 1 drops the line, reported as count 0.
        // Reducing a line not in the cart answers 206.
        assertEquals(1, call("/reducecart", "token", token, "productId", product, "skuId", sku, "count", 2).getJSONObject("body").getIntValue("count"));
        assertEquals(0, call("/reducecart", "token", token, "productId", product, "skuId", sku, "count", 1).getJSONObject("body").getIntValue("count"));
        assertEquals("206", code(call("/reducecart", "token", token, "productId", product, "skuId", other, "count", 1)));
    }

    @Test
    void severalLinesAreRemovedAtOnce() {
        long product = product(category("muti"), "muti");
        long first = sku(product, 10, 10, true, "a", "b", "c");
        long second = sku(product, 10, 10, false, "x", "y", "z");
        long kept = sku(product, 10, 10, false, "k", "k", "k");
        String token = login();
        for (long sku : new long[]{first, second, kept}) {
            call("/addcart", "token", token, "productId", product, "skuId", sku, "count", 1);
        }
        // Two of the three lines are named as productId/skuId pairs and removed in one call,
        // leaving count 1 for the kept SKU.
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("productIds", Arrays.asList(line(product, first), line(product, second)));
        JSONObject answer = post("/reducemuticart", body);
        assertEquals("200", code(answer));
        assertEquals(1, answer.getJSONObject("body").getIntValue("count"));
        // Posting the same pairs again finds neither line and answers 204.
        assertEquals("204", code(post("/reducemuticart", body)));
    }

    /**
     * Builds one productId/skuId pair in the shape /reducemuticart reads from its productIds list.
     */
    private static JSONObject line(long productId, long skuId) {
        JSONObject line = new JSONObject();
        line.put("productId", productId);
        line.put("skuId", skuId);
        return line;
    }

    @Test
    void couponsAreListedByGroupAndByWhatTheMemberDidWithThem() {
        long group = insert("INSERT INTO coupon_group (name) VALUES ('lists')");
        long fresh = coupon(group, "fresh", 5, 0, FUTURE, true);
        long expired = coupon(group, "expired", 5, 0, PAST, true);
        long used = coupon(group, "used", 5, 0, FUTURE, true);
        // A fourth coupon in the group that the member never holds.
        coupon(group, "not held", 5, 0, FUTURE, true);
        String token = login();
        long member = memberId(token);
        // One statement writes three holdings: fresh and expired unused, and used with isused 1.
        // Each later list is then expected to show, as its first entry, the one coupon matching
        // its used and expired state.
        insert("INSERT INTO coupon_user (memberid, couponid, isused) VALUES (?, ?, 0), (?, ?, 0), (?, ?, 1)", member, fresh, member, expired, member, used);

        // Three of the group's four coupons are expected. Three end in FUTURE and three are held
        // by the member, so either rule gives this count.
        assertEquals(3, list(call("/couponsByCouponGroupId", "token", token, "couponGroupId", group)).size());
        assertEquals("used", list(call("/allIsUsedCoupons", "token", token)).getJSONObject(0).getString("name"));
        assertEquals("fresh", list(call("/allNoUsedAndNoTimeOverCoupons", "token", token)).getJSONObject(0).getString("name"));
        assertEquals("expired", list(call("/allNoUsedAndTimeOverCoupons", "token", token)).getJSONObject(0).getString("name"));
    }

    @Test
    void theNewUserOfferIsTheOneAtTheMembersCursor() {
        long offer = insert("INSERT INTO coupon_provide (name, isenabled) VALUES ('welcome', FALSE)");
        String token = login();
        // couponProvideControl on the member row points at the coupon_provide row to offer. That
        // row is returned even though its isenabled is FALSE.
        jdbc.update("UPDATE member SET couponProvideControl = ? WHERE token = ?", offer, token);
        assertEquals("welcome", obj(call("/couponsByNewUser", "token", token)).getString("name"));
    }

    @Test
    void aCouponThatMayNotRepeatIsClaimedOnce() {
        long group = insert("INSERT INTO coupon_group (name) VALUES ('claim')");
        long once = coupon(group, "once", 5, 0, FUTURE, false);
        long again = coupon(group, "again", 5, 0, FUTURE, true);
        String token = login();
        call("/addCouponToUser", "token", token, "couponId", once);
        // A second claim of a non-repeatable coupon still answers 200 but adds no row. The
        // repeatable coupon gets a row per claim, so the counts are 1 and 2.
        assertEquals("200", code(call("/addCouponToUser", "token", token, "couponId", once)));
        call("/addCouponToUser", "token", token, "couponId", again);
        call("/addCouponToUser", "token", token, "couponId", again);
        assertEquals(1, count(token, once));
        assertEquals(2, count(token, again));
    }

    @Test
    void severalCouponsAreClaimedAtOnceButNotNone() {
        long group = insert("INSERT INTO coupon_group (name) VALUES ('claim-many')");
        long first = coupon(group, "first", 5, 0, FUTURE, false);
        long second = coupon(group, "second", 5, 0, FUTURE, false);
        String token = login();
        JSONObject body = new JSONObject();
        body.put("token", token);
        // first appears twice in the list yet is stored once, since it is not repeatable; second
        // is stored once.
        body.put("couponIds", Arrays.asList(first, second, first));
        assertEquals("200", code(post("/addCouponsToUser", body)));
        assertEquals(1, count(token, first));
        assertEquals(1, count(token, second));
        body.put("couponIds", Collections.emptyList());
        // An empty coupon id list is refused with 247.
        assertEquals("247", code(post("/addCouponsToUser", body)));
    }

    /**
     * Counts coupon_user rows for this member and coupon, resolving the member through
     * memberId(token).
     */
    private int count(String token, long couponId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM coupon_user WHERE memberid = ? AND couponid = ?", Integer.class, memberId(token), couponId);
    }

    @Test
    void theSkusACouponAppliesToArePaged() {
        long group = insert("INSERT INTO coupon_group (name) VALUES ('skus')");
        long coupon = coupon(group, "skus", 5, 0, FUTURE, false);
        long product = groupedProduct(group, "coupon-product");
        // Three SKUs of the one grouped product, priced 10 to 12, only the first flagged true in
        // the fourth argument.
        for (int i = 0; i < 3; i++) {
            sku(product, 10 + i, 5, i == 0, "v" + i, "b", "c");
        }
        String token = login();
        // lastIndex acts as a row offset and interval as the page size. Offset 0 size 2 gives 2
        // rows, offset 2 leaves only the third, and a page of 5 by coupon id returns all 3 SKUs.
        assertEquals(2, list(call("/productsByCouponGroupId", "token", token, "couponGroupId", group, "lastIndex", 0, "interval", 2)).size());
        assertEquals(1, list(call("/productsByCouponGroupId", "token", token, "couponGroupId", group, "lastIndex", 2, "interval", 2)).size());
        assertEquals(3, list(call("/productsByCouponId", "token", token, "couponId", coupon, "lastIndex", 0, "interval", 5)).size());
    }

    @Test
    void theGroupsCouponsAreSplitIntoHeldAndStillToClaim() {
        long group = insert("INSERT INTO coupon_group (name) VALUES ('split')");
        long held = coupon(group, "held", 5, 0, FUTURE, false);
        coupon(group, "to-claim", 3, 0, FUTURE, false);
        String token = login();
        call("/addCouponToUser", "token", token, "couponId", held);

        // Only held was claimed. It appears under availableCoupons, and to-claim is the single
        // entry under noGetCoupon.
        JSONObject split = call("/availableCouponAndNoGetCoupon", "token", token, "couponGroupId", group).getJSONObject("body");
        assertEquals("held", split.getJSONArray("availableCoupons").getJSONObject(0).getString("name"));
        assertEquals(1, split.getJSONArray("noGetCoupon").size());
        assertEquals("to-claim", split.getJSONArray("noGetCoupon").getJSONObject(0).getString("name"));
    }

    @Test
    void theUsableCouponsAreFoundForEachGroupAndAmount() {
        long group = insert("INSERT INTO coupon_group (name) VALUES ('usable')");
        long small = coupon(group, "small", 5, 10, FUTURE, false);
        long large = coupon(group, "large", 20, 100, FUTURE, false);
        String token = login();
        call("/addCouponToUser", "token", token, "couponId", small);
        call("/addCouponToUser", "token", token, "couponId", large);
        // Each entry pairs a coupon group id with an order amount. For 50, small (minimum 10)
        // qualifies and large (minimum 100) does not, so one coupon comes back.
        JSONObject amount = new JSONObject();
        amount.put("id", group);
        amount.put("amount", 50);
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("gouponGroupIdAndAmounts", Collections.singletonList(amount));

        JSONArray groups = post("/availableCoupon", body).getJSONArray("body");
        JSONArray coupons = groups.getJSONObject(0).getJSONArray("coupons");
        assertEquals(1, coupons.size());
        assertEquals("small", coupons.getJSONObject(0).getString("name"));
        // An empty list of group amounts is refused with 247, the same code as an empty claim
        // list.
        body.put("gouponGroupIdAndAmounts", Collections.emptyList());
        assertEquals("247", code(post("/availableCoupon", body)));
    }
}
