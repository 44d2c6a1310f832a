/*
 * Exercises the group-buy endpoints: lookup by order, detail for ordinary and super group buys,
 * listings by time window, level and category, the member's own teams, and the captain's open-team
 * limit. Tests build a product_groupbuy with groupBuy and attach teams with group. They then write
 * member rows straight to the database before calling the endpoints with the logged-in token.
 * groupType 0 rows back the ordinary endpoints and groupType 1 rows the super ones.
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

class GroupBuyApiTest extends ApiTestBase {

    private static final Timestamp PAST = Timestamp.valueOf("2020-01-01 00:00:00");
    private static final Timestamp FUTURE = Timestamp.valueOf("2099-01-01 00:00:00");

    /**
     * Inserts a group buy priced 8 for 3 people, with stock 10 on SKU 1, and returns its id. type
     * becomes groupType and level groupLevel, which the super listing test pairs with the member's
     * mLevel.
     */
    private long groupBuy(long product, int type, Timestamp start, Timestamp end, int level) {
        return insert("INSERT INTO product_groupbuy (productId, groupbuyprice, starttime, endtime, peoplenum, sort, groupType, groupLevel, stock, sku_id) "
                + "VALUES (?, 8, ?, ?, 3, 1, ?, ?, 10, 1)", product, start, end, type, level);
    }

    /**
     * Opens a team of the group buy with the given captain and status, a fixed serial 'sn' and
     * team size 1, and returns its id.
     */
    private long group(long groupBuy, long captain, String status) {
        return insert("INSERT INTO groupbuy_list (groupbuyid, captain, groupsn, status, teamnum) VALUES (?, ?, 'sn', ?, 1)", groupBuy, captain, status);
    }

    @Test
    void theMembersGroupIsFoundByOrder() {
        String token = login();
        long member = memberId(token);
        long list = group(groupBuy(product(category("gb"), "gb"), 0, PAST, FUTURE, 0), member, "3");
        // The member's groupbuy_member row ties the team to order 77, so the lookup by that order
        // finds the team. A different member asking for order 77 gets a null obj.
        insert("INSERT INTO groupbuy_member (memberid, groupbuylistid, orderid, `show`, status) VALUES (?, ?, 77, TRUE, TRUE)", member, list);
        assertEquals(list, obj(call("/pgbOderIdDetail", "token", token, "orderId", 77)).getLongValue("id"));
        assertNull(call("/pgbOderIdDetail", "token", login(), "orderId", 77).getJSONObject("body").get("obj"));
    }

    @Test
    void aGroupBuyShowsItsOpenGroupsAndWhetherTheMemberIsCaptain() {
        String token = login();
        long member = memberId(token);
        long groupBuy = groupBuy(product(category("gb"), "gb-detail"), 0, PAST, FUTURE, 0);
        long mine = group(groupBuy, member, "3");
        // Teams led by a captain id offset from the member, so none of them are the member's own.
        group(groupBuy, member + 1000, "3");
        group(groupBuy, member + 1000, "3");
        group(groupBuy, member + 1000, "1");

        // num 2 caps the listed teams at two. self is true when groupbuyListId names the member's
        // own team and false for another team taken from the list.
        JSONObject detail = obj(call("/productgbdetail", "token", token, "productgbId", groupBuy, "num", 2, "groupbuyListId", mine));
        assertEquals("gb-detail", detail.getJSONObject("product").getString("name"));
        assertEquals(2, detail.getJSONArray("groupbuyLists").size());
        assertTrue(detail.getBooleanValue("self"));
        long other = detail.getJSONArray("groupbuyLists").getJSONObject(1).getLongValue("id");
        assertFalse(obj(call("/productgbdetail", "token", token, "productgbId", groupBuy, "num", 2, "groupbuyListId", other)).getBooleanValue("self"));
    }

    @Test
    void aSuperGroupBuyShowsOnlyItsMembersFacesAndWhetherTheMemberIsIn() {
        String token = login();
        long member = memberId(token);
        // Profile fields are set so the reply can be checked. The nickname must come through,
        // while mobile and token are left out of each member face.
        jdbc.update("UPDATE member SET nickname = 'in-team', avatar = 'a.png', mobile = '13800000009' WHERE id = ?", member);
        long groupBuy = groupBuy(product(category("sgb"), "sgb-detail"), 1, PAST, FUTURE, 0);
        long team = insert("INSERT INTO super_groupbuy (groupBuyId, captain, membercount, isenable, status) VALUES (?, ?, 1, TRUE, '3')", groupBuy, member);
        insert("INSERT INTO super_groupbuy_member (memberid, groupbuylistid, orderid, isshow, status) VALUES (?, ?, 1, TRUE, TRUE)", member, team);

        JSONObject detail = obj(call("/superProductGbDetail", "token", token, "productgbId", groupBuy, "num", 5, "groupbuyListId", team));
        JSONObject face = detail.getJSONArray("members").getJSONObject(0);
        assertEquals("in-team", face.getString("nickname"));
        assertNull(face.get("mobile"));
        assertNull(face.get("token"));
        assertTrue(detail.getBooleanValue("self"));
        // A new member outside the team gets self false.
        assertFalse(obj(call("/superProductGbDetail", "token", login(), "productgbId", groupBuy, "num", 5, "groupbuyListId", team)).getBooleanValue("self"));
    }

    @Test
    void superGroupBuysArePagedAsRunningEndedAndComing() {
        long product = product(category("sgb-lists"), "sgb-lists");
        // Four super group buys: running at levels 0 and 5, one that ended, and one starting
        // later.
        long low = groupBuy(product, 1, PAST, FUTURE, 0);
        long high = groupBuy(product, 1, PAST, FUTURE, 5);
        long ended = groupBuy(product, 1, PAST, Timestamp.valueOf("2021-01-01 00:00:00"), 0);
        long coming = groupBuy(product, 1, Timestamp.valueOf("2098-01-01 00:00:00"), FUTURE, 0);
        String token = login();

        String running = ids(list(call("/superProductGbDetailValid", "token", token, "lastIndex", 0, "interval", 100)));
        assertTrue(running.contains("," + low + ","));
        assertFalse(running.contains("," + high + ","));
        // Raising the member's mLevel to 5 makes the level-5 group buy appear among the running
        // ones.
        jdbc.update("UPDATE member SET mLevel = 5 WHERE token = ?", token);
        assertTrue(ids(list(call("/superProductGbDetailValid", "token", token, "lastIndex", 0, "interval", 100))).contains("," + high + ","));
        assertTrue(ids(list(call("/superProductGbDetailInvalid", "token", token, "lastIndex", 0, "interval", 100))).contains("," + ended + ","));
        // The coming list holds the later one and not the one already running.
        String will = ids(list(call("/superProductGbDetailWillValid", "token", token, "lastIndex", 0, "interval", 100)));
        assertTrue(will.contains("," + coming + ","));
        assertFalse(will.contains("," + low + ","));
    }

    @Test
    void aCategorysGroupBuyProductsArePaged() {
        long category = category("gb-category");
        for (int i = 0; i < 3; i++) {
            groupBuy(product(category, "gbc-" + i), 0, PAST, FUTURE, 0);
        }
        String token = login();
        // lastIndex is an offset, so the page from 2 starts with the third product. categoryid 0
        // still yields a non-empty productCategories list.
        JSONObject page = obj(call("/productgbcategory", "token", token, "categoryid", category, "lastIndex", 0, "interval", 2));
        assertEquals(2, page.getJSONArray("productAndGroupBuys").size());
        assertEquals("gbc-2", obj(call("/productgbcategory", "token", token, "categoryid", category, "lastIndex", 2, "interval", 2))
                .getJSONArray("productAndGroupBuys").getJSONObject(0).getString("name"));
        assertFalse(obj(call("/productgbcategory", "token", token, "categoryid", 0, "lastIndex", 0, "interval", 2)).getJSONArray("productCategories").isEmpty());
    }

    @Test
    void myGroupBuysCanBeHidden() {
        String token = login();
        long member = memberId(token);
        long groupBuy = groupBuy(product(category("mine"), "mine"), 0, PAST, FUTURE, 0);
        long first = group(groupBuy, member, "3");
        long second = group(groupBuy, member, "0");
        insert("INSERT INTO groupbuy_member (memberid, groupbuylistid, orderid, `show`, status) VALUES (?, ?, 1, TRUE, TRUE), (?, ?, 2, TRUE, TRUE)", member, first, member, second);

        JSONArray mine = list(call("/mypgb", "token", token, "lastIndex", 0, "interval", 10));
        assertEquals(2, mine.size());
        assertEquals("mine", mine.getJSONObject(0).getJSONObject("productGroupbuy").getJSONObject("product").getString("name"));
        // deletepgb takes the team id and drops it from mypgb, leaving one of two. An unknown id
        // answers 201.
        assertEquals("200", code(call("/deletepgb", "token", token, "groupbuyid", first)));
        assertEquals(1, list(call("/mypgb", "token", token, "lastIndex", 0, "interval", 10)).size());
        assertEquals("201", code(call("/deletepgb", "token", token, "groupbuyid", 999999)));
    }

    @Test
    void aCaptainMayOpenGroupsUpToTheGlobalLimit() {
        String token = login();
        long member = memberId(token);
        long groupBuy = groupBuy(product(category("limit"), "limit"), 0, PAST, FUTURE, 0);
        // global_params row 2 holds the open-team limit as a string, 2 here. With two teams the
        // check answers 200, and a third gives 224. The row is deleted afterwards so the limit
        // does not carry over.
        jdbc.update("REPLACE INTO global_params (id, pvalue) VALUES (2, '2')");
        group(groupBuy, member, "3");
        group(groupBuy, member, "1");
        assertEquals("200", code(call("/checkpgb", "token", token)));
        group(groupBuy, member, "3");
        assertEquals("224", code(call("/checkpgb", "token", token)));
        jdbc.update("DELETE FROM global_params WHERE id = 2");
    }

    /**
     * Wraps every id in commas, so ids 4 and 12 give ",4,12,". A check for ",4," then matches only
     * the whole id 4, never the 4 inside 14.
     */
    private static String ids(JSONArray rows) {
        StringBuilder sb = new StringBuilder(",");
        rows.forEach(r -> sb.append(((JSONObject) r).getString("id")).append(','));
        return sb.toString();
    }
}
