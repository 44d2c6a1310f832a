/*
 * Exercises the catalogue endpoints: home page, product detail and promotion tags, the page
 * switch, name search, SKU selection, category listings, flash buys, search history, liked
 * products, help and gift vouchers. Each test seeds rows with insert and jdbc, logs in for a
 * token, and calls an endpoint with call or post. It then checks reply codes, body fields and,
 * where the endpoint writes, the stored rows. Some tests change shared rows, such as global_params
 * id 1 or the logged-in member's row, and read the effect back within the same test. The helpers
 * concat, set and ids shape argument lists and JSON arrays so assertions can compare them either
 * as unordered sets or as one ordered string.
 */
package com.evrerel.shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.sql.Timestamp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CatalogueApiTest extends ApiTestBase {

    /**
     * Fixed validity bounds well before and well after any run date. Seeded rows therefore count
     * as running, or as already ended, whenever the tests run.
     */
    private static final Timestamp PAST = Timestamp.valueOf("2020-01-01 00:00:00");
    private static final Timestamp FUTURE = Timestamp.valueOf("2099-01-01 00:00:00");

    @Test
    void homePageShowsAdsBuysCategoriesCartAndTheNewUserOffer() {
        // Position 1 ads feed banners, and the disabled one is expected to be left out, so the
        // titles come back as banner-1 then banner-2 in their orders. The single position 5 ad
        // becomes recommends.
        insert("INSERT INTO ad (title, adpositionid, isenabled, orders) VALUES ('banner-1', 1, TRUE, 1), ('banner-2', 1, TRUE, 2), ('hidden', 1, FALSE, 3), ('recommend', 5, TRUE, 1)");
        long category = category("home-category");
        long product = product(category, "home-product");
        insert("INSERT INTO flashbuy (name, starttime, endtime) VALUES ('flash-now', ?, ?)", Timestamp.valueOf("2019-01-01 00:00:00"), FUTURE);
        // Two group buys of one product, both running. The groupType 0 row shows up under
        // productGroupbuys and the groupType 1 row under superProductGroupbuys.
        insert("INSERT INTO product_groupbuy (productId, groupbuyprice, starttime, endtime, peoplenum, sort, groupType) VALUES (?, 5, ?, ?, 2, 0, 0), (?, 4, ?, ?, 3, 0, 1)",
                product, PAST, FUTURE, product, PAST, FUTURE);
        long group = insert("INSERT INTO coupon_group (name) VALUES ('new-user')");
        insert("INSERT INTO coupon (name, couponGroupId, facevalue, minimumprice, begindate, enddate) VALUES ('c', ?, 5, 0, ?, ?)", group, PAST, FUTURE);
        // The new-user offer for a group with a running coupon. A freshly logged-in member is
        // expected to be reported as newUser.
        insert("INSERT INTO coupon_provide (name, coupongroupid) VALUES ('offer', ?)", group);
        String token = login();

        JSONObject page = call("/mainpage", "token", token).getJSONObject("body");
        assertEquals("banner-1,banner-2", page.getJSONArray("banners").stream().map(a -> ((JSONObject) a).getString("title")).reduce((a, b) -> a + "," + b).get());
        assertEquals("recommend", page.getJSONObject("recommends").getString("title"));
        assertEquals("flash-now", page.getJSONObject("flashbuy").getString("name"));
        assertEquals("home-product", page.getJSONArray("productGroupbuys").getJSONObject(0).getJSONObject("product").getString("name"));
        assertEquals("home-product", page.getJSONArray("superProductGroupbuys").getJSONObject(0).getJSONObject("product").getString("name"));
        assertTrue(page.getJSONArray("categorys").toJSONString().contains("home-category"));
        assertTrue(page.getBooleanValue("newUser"));
        // Nothing was added to the cart, so cartCount is 0.
        assertEquals(0, page.getIntValue("cartCount"));

        // The test home page answers 200 given only paging parameters. A bad token on the real
        // home page gets 203.
        assertEquals("200", code(call("/testmainpage", "token", token, "lastIndex", 0, "interval", 5)));
        assertEquals("203", code(call("/mainpage", "token", "bad")));
    }

    @Test
    void theNewUserStateOnlyMovesOn() {
        String token = login();
        // Setting the cursor to 7 answers 200. A later request for 3 leaves the stored
        // couponProvideControl at 7, so the value only moves forward.
        assertEquals("200", code(call("/updateNewUserState", "token", token, "couponPrivideId", 7)));
        call("/updateNewUserState", "token", token, "couponPrivideId", 3);
        assertEquals(7L, jdbc.queryForObject("SELECT couponProvideControl FROM member WHERE token = ?", Long.class, token));
    }

    @Test
    void productDetailCountsHitsAndRecordsTheLikeAndThePromoter() {
        long product = product(category("detail"), "detail-product");
        long sku = sku(product, 12, 5, true, "red", "S", "cotton");
        String token = login();
        // Liking the product first is what makes the detail reply report like true.
        call("/insertproductlike", "token", token, "productid", product, "price", 12);

        // The role value is stored as the member's location. The second view, without role, leaves
        // that location in place and brings hits to 2, one per view.
        JSONObject detail = obj(call("/productdetail", "token", token, "productId", product, "skuId", sku, "role", "promoter-7"));
        assertEquals(sku, detail.getJSONObject("skuProduct").getLongValue("id"));
        assertTrue(detail.getBooleanValue("like"));
        call("/productdetail", "token", token, "productId", product, "skuId", sku);
        assertEquals(2L, jdbc.queryForObject("SELECT hits FROM product WHERE id = ?", Long.class, product));
        assertEquals("promoter-7", jdbc.queryForObject("SELECT location FROM member WHERE token = ?", String.class, token));
        // A negative product id matches no row and answers 208.
        assertEquals("208", code(call("/productdetail", "token", token, "productId", -5, "skuId", sku)));
    }

    @Test
    void aPromotionTagShowsItsProductAndBecomesTheLocation() {
        long product = product(category("tag"), "tagged-product");
        sku(product, 9, 5, true, "a", "b", "c");
        long tag = insert("INSERT INTO protag (name, productid) VALUES ('tag-shop-9', ?)", product);
        String token = login();

        // With proTag given, the tag's product is shown. The tag's name, not the caller's location
        // parameter, becomes the member's location.
        JSONObject answer = call("/productdetail", "token", token, "proTag", tag, "location", "from-caller");
        assertEquals("tagged-product", obj(answer).getString("name"));
        assertEquals("tag-shop-9", jdbc.queryForObject("SELECT location FROM member WHERE token = ?", String.class, token));
        // An unknown tag id answers 231.
        assertEquals("231", code(call("/productdetail", "token", token, "proTag", 999999)));
    }

    @Test
    void thePageSwitchIsClosedForSuperUsers() {
        // A single switch row with productid -1 and isopen TRUE. An ordinary member sees it open,
        // but once the member is flagged superUser the same call reports isopen false.
        insert("INSERT INTO controll_page (productid, isopen) VALUES (-1, TRUE)");
        String token = login();
        assertTrue(obj(call("/controllpage", "token", token)).getBooleanValue("isopen"));
        jdbc.update("UPDATE member SET superUser = TRUE WHERE token = ?", token);
        assertFalse(obj(call("/controllpage", "token", token)).getBooleanValue("isopen"));
    }

    @Test
    void productsAreFoundByNameAndTheSearchIsRemembered() {
        long category = category("like");
        for (int i = 0; i < 3; i++) {
            product(category, "zebra-lamp-" + i);
        }
        String token = login();
        // Three names match, paged two at a time from offsets 0 and 2. The second page starts with
        // zebra-lamp-2, the third inserted.
        JSONArray first = list(call("/likeproduct", "token", token, "name", "zebra-lamp", "lastIndex", 0, "interval", 2));
        JSONArray rest = list(call("/likeproduct", "token", token, "name", "zebra-lamp", "lastIndex", 2, "interval", 2));
        assertEquals(2, first.size());
        assertEquals("zebra-lamp-2", rest.getJSONObject(0).getString("name"));
        // The search term itself is saved as the member's only search key.
        assertEquals("[\"zebra-lamp\"]", list(call("/searchkey", "token", token)).toJSONString());
    }

    @Test
    void skuProductListsTheValuesStillInStockForEachOpenSpec() {
        long product = product(category("sku"), "shirt");
        long redSmallCotton = sku(product, 10, 3, true, "red", "S", "cotton");
        sku(product, 10, 3, false, "red", "M", "cotton");
        sku(product, 10, 3, false, "red", "S", "silk");
        sku(product, 10, 3, false, "blue", "S", "cotton");
        // Out of stock, so green must appear in no list.
        sku(product, 10, 0, false, "green", "S", "cotton");
        String token = login();
        // Shared request prefix naming the three spec columns. concat appends the chosen values,
        // where -1 marks a spec not yet chosen.
        Object[] specs = {"token", token, "productId", product, "param1", "sp1", "param2", "sp2", "param3", "sp3"};

        // With all three chosen, each list holds the values of one spec that pair, in stock, with
        // the other two choices. For spec 1, (red,S,cotton) and (blue,S,cotton) give red and blue;
        // green has stock 0. For spec 2, red and cotton give S and M.
        JSONObject all = obj(call("/skuproduct", concat(specs, "value1", "red", "value2", "S", "value3", "cotton")));
        assertEquals(redSmallCotton, all.getJSONObject("skuProduct").getLongValue("id"));
        JSONArray lists = all.getJSONArray("objects");
        assertEquals(3, lists.size());
        assertEquals(set("red", "blue"), set(lists.getJSONArray(0)));
        assertEquals(set("S", "M"), set(lists.getJSONArray(1)));
        assertEquals(set("cotton", "silk"), set(lists.getJSONArray(2)));

        // With spec 3 left open, only its list comes back: red and S pair with cotton and silk.
        JSONArray two = obj(call("/skuproduct", concat(specs, "value1", "red", "value2", "S", "value3", "-1"))).getJSONArray("objects");
        assertEquals(set("cotton", "silk"), set(two.getJSONArray(0)));

        // With specs 2 and 3 open, one list per open spec in spec order. Given only red, the sizes
        // are S and M and the fabrics cotton and silk.
        JSONArray one = obj(call("/skuproduct", concat(specs, "value1", "red", "value2", "-1", "value3", "-1"))).getJSONArray("objects");
        assertEquals(set("S", "M"), set(one.getJSONArray(0)));
        assertEquals(set("cotton", "silk"), set(one.getJSONArray(1)));
    }

    @Test
    void aCategorysSkusAreSortedAndFilteredByTheGlobalSwitch() {
        long category = category("sorted");
        long cheap = sku(product(category, "cheap"), 5, 1, true, "a", "b", "c");
        long dear = sku(product(category, "dear"), 50, 1, true, "a", "b", "c");
        long side = sku(product(category, "side"), 20, 1, false, "a", "b", "c");
        String token = login();
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("categoryid", category);
        // highPrice 1 asks for descending price, 0 for ascending.
        body.put("highPrice", 1);

        // global_params row 1 set to 'true' lets the SKU whose fourth argument is false be listed,
        // so prices 50, 20, 5 then 5, 20, 50. With 'false', the 20-priced side SKU drops out,
        // leaving cheap then dear.
        jdbc.update("REPLACE INTO global_params (id, pvalue) VALUES (1, 'true')");
        JSONArray all = obj(post("/categoryproducts", body)).getJSONArray("products");
        assertEquals(dear + "," + side + "," + cheap, ids(all));
        body.put("highPrice", 0);
        assertEquals(cheap + "," + side + "," + dear, ids(obj(post("/categoryproducts", body)).getJSONArray("products")));

        jdbc.update("REPLACE INTO global_params (id, pvalue) VALUES (1, 'false')");
        assertEquals(cheap + "," + dear, ids(obj(post("/categoryproducts", body)).getJSONArray("products")));

        // The category listing only has to include the new category within its first page of ten.
        JSONArray categories = list(call("/categorys", "token", token, "lastIndex", 0, "interval", 10));
        assertTrue(categories.toJSONString().contains("sorted"));
    }

    @Test
    void flashBuysAreShownByIdAndByCategory() {
        long category = category("flash");
        long product = product(category, "flash-product");
        long flashbuy = insert("INSERT INTO flashbuy (name, starttime, endtime) VALUES ('flash', ?, ?)", PAST, FUTURE);
        // Two items of one flash buy for the same product, sorted 1 and 2.
        long item = insert("INSERT INTO product_flashbuy (productId, flashbuyprice, flashbuyid, sku_id, sort, ismarketable, starttime, endtime) VALUES (?, 3, ?, 1, 1, TRUE, ?, ?)",
                product, flashbuy, PAST, FUTURE);
        insert("INSERT INTO product_flashbuy (productId, flashbuyprice, flashbuyid, sku_id, sort, ismarketable, starttime, endtime) VALUES (?, 4, ?, 2, 2, TRUE, ?, ?)",
                product, flashbuy, PAST, FUTURE);
        String token = login();

        assertEquals("flash-product", obj(call("/flashbuydetail", "token", token, "pFlashBuyId", item)).getJSONObject("product").getString("name"));
        // With interval 1, each session lists a single item, and for this session it is the one
        // sorted first. The session is found by its id rather than by position.
        JSONArray flashbuys = list(call("/flashCategory", "token", token, "productCategoryId", category, "lastIndex", 0, "interval", 1));
        JSONObject session = flashbuys.stream().map(f -> (JSONObject) f).filter(f -> f.getLongValue("id") == flashbuy).findFirst().get();
        assertEquals(item, session.getJSONArray("productFlashbuys").getJSONObject(0).getLongValue("id"));
        assertEquals(1, session.getJSONArray("productFlashbuys").size());

        // hasHeader true returns categories, each carrying its own flashbuys. This category's list
        // must not be empty.
        JSONArray header = list(call("/flashCategory", "token", token, "productCategoryId", category, "lastIndex", 0, "interval", 5, "hasHeader", true));
        JSONObject withHeader = header.stream().map(c -> (JSONObject) c).filter(c -> c.getLongValue("id") == category).findFirst().get();
        assertFalse(withHeader.getJSONArray("flashbuys").isEmpty());
    }

    @Test
    void theSearchHistoryIsKeptAndHidden() {
        String token = login();
        String other = login();
        // Keys are kept per member. Deleting tea for token leaves only cup and does not touch
        // other's tea; deleteallsearchkey then empties token's list.
        call("/updatesearchkey", "token", token, "searchkey", "tea");
        call("/updatesearchkey", "token", token, "searchkey", "cup");
        call("/updatesearchkey", "token", other, "searchkey", "tea");
        assertEquals(set("tea", "cup"), set(list(call("/searchkey", "token", token))));
        assertEquals("200", code(call("/deletesearchkey", "token", token, "searchkey", "tea")));
        assertEquals("[\"cup\"]", list(call("/searchkey", "token", token)).toJSONString());
        assertEquals("[\"tea\"]", list(call("/searchkey", "token", other)).toJSONString());
        assertEquals("200", code(call("/deleteallsearchkey", "token", token)));
        assertTrue(list(call("/searchkey", "token", token)).isEmpty());
    }

    @Test
    void theProductsLookedAtAreListedOnceAndRemoved() {
        long category = category("liked");
        long first = product(category, "liked-1");
        long second = product(category, "liked-2");
        String token = login();
        String other = login();
        // token likes first twice and second once, yet its list holds two entries, one per
        // product. Removing first for token leaves other's like of first in place.
        call("/insertproductlike", "token", other, "productid", first, "price", 10);
        call("/insertproductlike", "token", token, "productid", first, "price", 10);
        call("/insertproductlike", "token", token, "productid", first, "price", 10);
        call("/insertproductlike", "token", token, "productid", second, "price", 20);
        JSONArray likes = list(call("/alllikeproduct", "token", token));
        assertEquals(2, likes.size());
        assertEquals(set("liked-1", "liked-2"), set(likes.stream().map(l -> ((JSONObject) l).getJSONObject("product").getString("name")).toArray()));
        assertEquals("200", code(call("/deleteproductlike", "token", token, "productid", first)));
        assertEquals(1, list(call("/alllikeproduct", "token", token)).size());
        assertEquals(1, list(call("/alllikeproduct", "token", other)).size());
    }

    @Test
    void helpAndTheHolidayVoucherPage() {
        // Two help entries in orders 1 and 2; only the content text is checked. The voucher UI row
        // runs from PAST to FUTURE, so it is running now.
        insert("INSERT INTO help (title, content, orders) VALUES ('how to pay', 'with WeChat', 1), ('how to return', 'in 7 days', 2)");
        insert("INSERT INTO gift_voucher_ui (holiday, title, starttime, endtime) VALUES ('spring', 'spring vouchers', ?, ?)", PAST, FUTURE);
        String token = login();
        assertTrue(list(call("/help", "token", token)).toJSONString().contains("in 7 days"));
        assertEquals("spring vouchers", obj(call("/giftVoucherUi", "token", token)).getString("title"));
    }

    @Test
    void aVoucherIsCheckedByNumberAndShowsItsProducts() {
        long open = insert("INSERT INTO gift_voucher_manager (name, starttime, endtime) VALUES ('open', ?, ?)", PAST, FUTURE);
        long over = insert("INSERT INTO gift_voucher_manager (name, starttime, endtime) VALUES ('over', ?, ?)", PAST, PAST);
        // G-1 is a free number of a running manager. G-2 is marked isover and answers 232. G-3
        // belongs to a manager whose end date has passed and answers 233, and an unknown number
        // answers 234.
        insert("INSERT INTO gift_voucher_detail (giftmanagerid, giftnumber, isover) VALUES (?, 'G-1', FALSE), (?, 'G-2', TRUE), (?, 'G-3', FALSE)", open, open, over);
        insert("INSERT INTO gift_voucher_product (managerid, productid, name) VALUES (?, 1, 'gift-a'), (?, 2, 'gift-b')", open, open);
        String token = login();

        assertEquals("open", obj(call("/getGiftDetailByNo", "token", token, "giftNumber", "G-1")).getJSONObject("manager").getString("name"));
        assertEquals("232", code(call("/getGiftDetailByNo", "token", token, "giftNumber", "G-2")));
        assertEquals("233", code(call("/getGiftDetailByNo", "token", token, "giftNumber", "G-3")));
        assertEquals("234", code(call("/getGiftDetailByNo", "token", token, "giftNumber", "G-404")));
        // The running manager lists both gift products. The ended manager answers 256 instead.
        assertEquals(2, list(call("/getGiftProductsByManagerId", "token", token, "managerId", open)).size());
        assertEquals("256", code(call("/getGiftProductsByManagerId", "token", token, "managerId", over)));
    }

    /**
     * Joins the fixed request arguments and extra key/value pairs into one array, leaving first as
     * it was. The copy has length first.length + more.length, with more written after the copied
     * prefix.
     */
    private static Object[] concat(Object[] first, Object... more) {
        Object[] all = java.util.Arrays.copyOf(first, first.length + more.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    /**
     * Puts values in a HashSet so lists compare without regard to order; duplicates collapse.
     */
    private static java.util.Set<Object> set(Object... values) {
        return new java.util.HashSet<>(java.util.Arrays.asList(values));
    }

    /**
     * Same for a JSONArray, which is a List and so seeds the set directly.
     */
    private static java.util.Set<Object> set(JSONArray values) {
        return new java.util.HashSet<>(values);
    }

    /**
     * Joins the id fields in reply order with commas, so ids 3 then 1 give "3,1"; an empty array
     * gives "".
     */
    private static String ids(JSONArray rows) {
        return rows.stream().map(r -> ((JSONObject) r).getString("id")).reduce((a, b) -> a + "," + b).orElse("");
    }
}
