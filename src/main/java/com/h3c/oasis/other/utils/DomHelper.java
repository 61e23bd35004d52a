/*
 * Reads the bundled speedtest_servers.xml asset with a DOM parser and turns each server element
 * into a Server bean, copying its attributes one to one. It also writes the speed_test_time key in
 * the speed_test preferences on every call. Any failure is swallowed, so callers always get a
 * list, which may be empty or partial.
 */
package com.h3c.oasis.other.utils;

import android.content.Context;

import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DomHelper {
    private static final String TAG = "DomHelper";

    public static ArrayList<Server> queryXML(Context context) {
        ArrayList<Server> mServers = new ArrayList<>();
        InputStream is = null;
        try {
            // 实例化一个文档构建器工厂
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            is = context.getAssets().open("speedtest_servers.xml");
            // This write runs before parsing, so it happens even when the XML later fails to
            // parse.
            SPUtils spUtils = new SPUtils(context, "speed_test");
            spUtils.put("speed_test_time", "");
            // 通过文档构建器构建一个文档实例
            Document document = builder.parse(is);
            // 获取根节点
            Element element = document.getDocumentElement();
            // 获取所有server节点
            NodeList servers = element.getElementsByTagName("server");
            // Server elements are taken in document order from anywhere under the root, not only
            // direct children.
            for (int i = 0; i < servers.getLength(); i++) {
                Element server = (Element) servers.item(i);
                Server se = new Server();
                se.setName(server.getAttribute("name"));
                se.setId(server.getAttribute("id"));
                se.setCc(server.getAttribute("cc"));
                se.setCountry(server.getAttribute("country"));
                se.setHost(server.getAttribute("host"));
                se.setLat(server.getAttribute("lat"));
                se.setLon(server.getAttribute("lon"));
                se.setSponsor(server.getAttribute("sponsor"));
                se.setUrl(server.getAttribute("url"));
                se.setUrl2(server.getAttribute("url2"));
                mServers.add(se);
            }
        } catch (Exception e) {
            // Returns whatever was collected before the failure: an empty list if the asset could
            // not be opened or parsed.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return mServers;
    }

}
