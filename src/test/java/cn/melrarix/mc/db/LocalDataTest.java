/*
 * Exercises the model singletons over the app's greenDAO database, each test first clearing the
 * table it uses. A stored user is replaced on the same id rather than duplicated, and the city
 * asset parses into levels linked through parent ids. Messages load for one user together with
 * rows whose user field is "abc", newest first, and the search history keeps three distinct
 * routes. The last test feeds DBParser a DAO element whose class name arrives in two pieces and
 * checks that DBHelper.daos then holds an instance of that class.
 */
package cn.melrarix.mc.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xml.sax.helpers.AttributesImpl;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.CityModel;
import cn.melrarix.mc.db.Model.MessageModel;
import cn.melrarix.mc.db.Model.QueryHistoryModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.db.model.DriveModel;
import cn.melrarix.mc.utils.CityUtils;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The greenDAO database the app keeps its user, cities, messages and search history in. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Test
    public void currentUserIsSavedReplacedAndCleared() {
        UserModel users = UserModel.getInstance();
        users.deleteAll();
        // With no stored user, getCurrentUser still returns an object; only its id is null.
        assertNull(users.getCurrentUser().getId());

        users.insertOrReplace(new User(7L, "13800000007", "小明", null, 1, null, "t1", "INV7", null, null, null, null, null, null, 5));
        User user = users.getCurrentUser();
        user.setNick_name("小红");
        // Inserting the edited user again under id 7 replaces the row, which the next line checks
        // by counting one row.
        users.insertOrReplace(user);
        assertEquals(1, users.loadeAll().size());
        assertEquals("小红", users.getCurrentUser().getNick_name());
        assertEquals("13800000007", users.getentityBymCode(7L).getPhone());

        users.deleteAll();
        assertNull(users.getCurrentUser().getId());
    }

    @Test
    public void cityAssetLoadsIntoLevelsAndParents() {
        CityModel cities = CityModel.getInstance();
        cities.deleteEntityAll();
        CityUtils.jsonParser(RuntimeEnvironment.getApplication());

        // Type 1 lists the four top-level entries in the asset's order.
        assertEquals("[北京市, 浙江省, 广东省, 四川省]", names(cities.loadAllByType(1)));
        // Parent id "440000" has exactly two children.
        assertEquals("[广州市, 深圳市]", names(cities.queryCityByParentId("440000")));
        // loadByType filters type 2 by names containing the given text, so only the two names with
        // that character match.
        assertEquals("[杭州市, 广州市]", names(cities.loadByType(2, "州")));
        City area = cities.getentityBymCode("440305");
        assertEquals("南山区", area.getCity_name());
        // The district's parent_id leads back to its city, one level up.
        assertEquals("深圳市", cities.getentityBymCode(area.getParent_id()).getCity_name());
    }

    @Test
    public void messagesOfUserAndBroadcastNewestFirst() {
        MessageModel messages = MessageModel.getInstance();
        messages.deleteentityAll();
        messages.insertOrReplace(new Message(1L, "abc", "开通", "", 1000L, 1, 0));
        messages.insertOrReplace(new Message(2L, "7", "出票", "", 2000L, 1, 1));
        messages.insertOrReplace(new Message(3L, "abc", "优惠", "", 3000L, 1, 1));
        messages.insertOrReplace(new Message(4L, "8", "别人", "", 4000L, 1, 1));

        // For user "7" the result holds its own row plus the two "abc" rows, sorted by time 3000,
        // 2000, 1000; user "8"'s row is left out.
        assertEquals("[优惠, 出票, 开通]", titles(messages.loadentity("7")));
        // Without a user id only the "abc" rows come back, again newest first.
        assertEquals("[优惠, 开通]", titles(messages.loadentity()));
        // Three rows count as unread, user "8"'s included, so this query is not limited to one
        // user.
        assertEquals(3, messages.getMessageByUnRead().size());
    }

    @Test
    public void searchHistoryKeepsThreeWithoutDuplicates() {
        QueryHistoryModel history = QueryHistoryModel.getInstance();
        history.deleteEntityAll();
        search(history, "广州市", "深圳市", 1000);
        search(history, "杭州市", "宁波市", 2000);
        search(history, "成都市", "绵阳市", 3000);
        // Same key as the first search, so this replaces it and moves it to time 4000.
        search(history, "广州市", "深圳市", 4000);
        search(history, "北京市", "杭州市", 5000);

        List<String> routes = new ArrayList<>();
        for (QueryHistory h : history.loadeAll()) {
            routes.add(h.getStartCity() + "-" + h.getArriveCity());
        }
        // Of the four distinct routes only the three newest by time remain: 5000, 4000 and 3000;
        // the route searched at 2000 is gone.
        assertEquals("[北京市-杭州市, 广州市-深圳市, 成都市-绵阳市]", routes.toString());
    }

    @Test
    public void daoClassNameGivenInPiecesStillLoads() throws Exception {
        // Clearing the static daos map makes the assertion depend only on this parser and leaves
        // no entry behind for other tests.
        DBHelper.daos.clear();
        DBParser parser = new DBParser(RuntimeEnvironment.getApplication().openOrCreateDatabase("melrarix_dao.db", 0, null));
        AttributesImpl table = new AttributesImpl();
        table.addAttribute("", "table", "table", "CDATA", "drive");
        char[] text = "cn.melrarix.mc.db.model.DriveModel".toCharArray();
        parser.startElement("", "DAO", "DAO", table);
        parser.characters(text, 0, 12);// a parser may hand the text over in several pieces
        // endElement must join both pieces, 12 characters and then the rest, before it loads the
        // class.
        parser.characters(text, 12, text.length - 12);
        parser.endElement("", "DAO", "DAO");
        assertTrue(DBHelper.daos.get(DriveModel.class) instanceof DriveModel);
        DBHelper.daos.clear();
    }

    private static void search(QueryHistoryModel history, String start, String arrive, long time) {
        // The key is start plus arrive, so repeating a route replaces its row instead of adding
        // one; the time is stored as text.
        history.insertOrReplace(new QueryHistory(start + arrive, start, start, arrive, arrive, String.valueOf(time)));
    }

    private static String names(List<City> list) {
        List<String> out = new ArrayList<>();
        for (City c : list) {
            out.add(c.getCity_name());
        }
        return out.toString();
    }

    private static String titles(List<Message> list) {
        List<String> out = new ArrayList<>();
        for (Message m : list) {
            out.add(m.getTitle());
        }
        return out.toString();
    }
}
