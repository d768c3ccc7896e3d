/*
 * Acts as a SAX handler for a DAO config XML in which each DAO element carries a table attribute
 * and holds a fully qualified class name as its text. When a DAO element starts, the handler
 * clears the text buffer and reads the table name. Character data is appended while inside the
 * element, because the parser may deliver it in several pieces. When the element ends, the trimmed
 * class name is loaded by reflection and built with the (SQLiteDatabase, String) constructor. The
 * result goes into DBHelper.daos, keyed by that class.
 */
package cn.melrarix.mc.db;

import android.database.sqlite.SQLiteDatabase;

import cn.melrarix.mc.db.dao.DAO;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import java.lang.reflect.Constructor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析DAO配置文件，将结果放到DBHelper中
 */
class DBParser extends DefaultHandler {
    private static final String tag = DBParser.class.getSimpleName();//打印Logcat标识

    boolean isDAO = false;//用来标记是否是<DAO>元素

    //dao实体对应的表名
    String name;

    //<DAO>元素的内容，解析器可能分几次给出
    StringBuilder classText = new StringBuilder();

    SQLiteDatabase db;

    public DBParser(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void startElement(String namespace, String localName, String qName, Attributes atts) throws SAXException {
        // Without namespace processing localName can be empty, so the qualified name is used
        // instead.
        localName = localName == null || localName.length() == 0 ? qName : localName;
        LogInfo.d(tag, "localName : " + localName);

        // Reset on every start tag, so a child element nested inside DAO stops collecting the
        // remaining text.
        isDAO = localName.equals("DAO");//是否是<DAO>元素
        if (isDAO) {
            classText.setLength(0);
            //取出name属性,作为表名
            name = atts.getValue("table");
            LogInfo.d(tag, "table : " + name);
            // A DAO element without a table attribute aborts the whole parse.
            if (name == null || name.length() == 0) {
                throw new SAXException("table属性不能为空，请填写表名");
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (isDAO) {//如果是<DAO>元素
            classText.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String namespace, String localName, String qName) throws SAXException {
        if (isDAO) {//<DAO>元素结束，内容已完整
            isDAO = false;
            String classStr = classText.toString();//取出类名

            // An empty or whitespace-only DAO body is skipped and no DAO is registered.
            if (classStr == null || classStr.trim().length() == 0) {
                return;
            }

            LogInfo.d(tag, "class : " + classStr);

            // Trims the line breaks and indentation around the class name in the XML.
            classStr = classStr.trim();

            try {
                Class clazz = Class.forName(classStr);

                // Each configured class must have a public constructor taking the database and the
                // table name.
                Constructor cons = clazz.getConstructor(SQLiteDatabase.class, String.class);
                DAO dao = (DAO) cons.newInstance(db, name);

                DBHelper.daos.put(clazz, dao);
            } catch (Exception e) {
                // A missing class, a missing constructor, a constructor failure or a class that is
                // not a DAO all surface as a SAXException naming the class.
                throw new SAXException("解析<class=" + classStr + ">出错", e);
            }
        }
    }
}
