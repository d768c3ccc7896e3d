/*
 * Keeps a static list of download tasks shared by every StageService instance.
 */
package cn.melrarix.mc.service;

import java.util.LinkedList;
import java.util.List;

public class StageService {
    static List<Object> taskDownLoad = new LinkedList<Object>();

    public StageService() {
    }

    public void addTaskDownLoad() {

    }
}
