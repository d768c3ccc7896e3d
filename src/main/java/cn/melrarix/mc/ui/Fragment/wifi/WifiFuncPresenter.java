/*
 * Sends socket requests for the screen's data on ThreadPool workers and parses each binary reply
 * with DataInputStream, in the exact field order of that reply. Results reach the
 * WifiFunctionListener through AbsGateway's mDelivery poster rather than directly from the worker
 * thread. The used-flow query and the flow-and-integration check each store one half of the gauge
 * in a volatile field. Whichever finishes last supplies both values, so the gauge is drawn once
 * both are known, in either order. Exchange records collect across pages in one list that page 0
 * clears.
 */
package cn.melrarix.mc.ui.Fragment.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;

import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.agent.WifiEventListener;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.framework.utils.SystemInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WifiFuncPresenter {
    /**
     * -1 means not yet received, and setRoundFlow posts nothing while either value is negative.
     * These fields are volatile because worker threads write them.
     */
    volatile long usedFlow = -1;
    volatile long curFlow = -1;
    /**
     * Set by the last flow check; 0 until that reply has been read.
     */
    int integration;
    WifiFunctionListener listener;
    Context mContext;
    /**
     * Records of every page loaded so far; the same list object is handed to the listener each
     * time.
     */
    List<WifiChangeRecord> beans = new ArrayList<>();
    int totalNum ;

    public WifiFuncPresenter(Context context, WifiFunctionListener listener){
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Requests one page of exchange records. The items sent are the protocol version, the request
     * code, the phone, a fixed 10 and pageNum.
     */
    protected void socketWifiChangeRecord(String phone, int pageNum){
        LinkedList<Object> mData = new LinkedList<>();
        mData.add(ClientSocket.VERSION);
        mData.add(65572);
        mData.add(phone);
        mData.add(10);
        mData.add(pageNum);
        // Page 0 starts a fresh list; later pages append to the existing one.
        if(pageNum == 0) beans.clear();
        ThreadPool.execute(new ClientSocket(mData, new WifiEventListener() {
            @Override
            public void wifiSuccess(DataInputStream in_data) {
                try {
                    // Reply layout: a total count, the number of rows on this page, then for each
                    // row six UTF strings and a long, in this order.
                    totalNum = in_data.readInt();
                    int num = in_data.readInt();
                    LogInfo.d("--------------------------num: "+num);
                    for (int i = 0;i < num;i++){
                        WifiChangeRecord record = new WifiChangeRecord();
                        record.setType(in_data.readUTF());
                        record.setMoney(in_data.readUTF());
                        record.setIntegration(in_data.readUTF());
                        record.setTime(in_data.readUTF());
                        record.setPay_id(in_data.readUTF());
                        record.setFlowDescrption(in_data.readUTF());
                        record.setFlowValue(in_data.readLong());
                        beans.add(record);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This is posted even when reading failed, so the listener gets whatever rows were
                // read before the error.
                AbsGateway.getInstance().mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.queryRecordSuccess(beans,totalNum);
                    }
                });
            }
            @Override
            public void wifiFailure() {
                LogInfo.d("----------------------------------wifiFailure");
            }
            @Override
            public void wifiError() {
                LogInfo.d("----------------------------------wifiError");
            }
        }));
    }

    public int getIntegration() {
        return integration;
    }

    /**
     * Asks for the user's used flow and stores it for the gauge.
     */
    public void socketQueryUsedFlow(String phone){
        LinkedList<Object> mData = new LinkedList<>();
        mData.add(ClientSocket.VERSION);
        mData.add(65574);
        mData.add(phone);
        ThreadPool.execute(new ClientSocket(mData, new WifiEventListener() {
            @Override
            public void wifiSuccess(DataInputStream in_data) {
                try {
                    usedFlow = in_data.readLong();
                    LogInfo.d("----------------------------wifiSuccess-----查询总流量："+usedFlow);
                    // Passes the newly read usedFlow together with whatever curFlow the other
                    // query has stored so far.
                    setRoundFlow(usedFlow, curFlow);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void wifiFailure() {
                LogInfo.d("----------------------------wifiFailure-----查询总流量");
            }
            @Override
            public void wifiError() {
                LogInfo.d("----------------------------wifiError-----查询总流量");
            }
        }));
    }

    /**
     * Requests the exchange options; the request code and the byte 5 are sent as given.
     */
    public void socketGetFlowSet(){
        LinkedList<Object> mData = new LinkedList<>();
        mData.add(ClientSocket.VERSION);
        mData.add(65576);
        mData.add((byte) 5);
        ThreadPool.execute(new ClientSocket(mData, new WifiEventListener() {
            @Override
            public void wifiSuccess(DataInputStream in_data) {
                try {
                    // Reply layout: a count, then a fixed sequence of fields for each entry. Reads
                    // whose values are dropped must still happen, or every later field would come
                    // from the wrong bytes.
                    int length = in_data.readInt();
                    final List<WifiStatement> data = new ArrayList<>() ;
                    Map<Long, WifiStatement> mMap = new HashMap<>() ;
                    for (int j =0 ;j < length;j++){
                        WifiStatement bean = new WifiStatement();
                        bean.setFlow_id(in_data.readUTF());
                        in_data.readInt();
                        bean.setStatement(in_data.readUTF());
                        long val = in_data.readLong();
                        bean.setTotal(val);
                        in_data.readLong();

                        bean.setPayType(in_data.readByte());
                        in_data.readByte();
                        bean.setFlow_num(in_data.readUTF());

                        bean.setIntegration(in_data.readInt());
                        in_data.readInt();
                        bean.setIntegration_id(in_data.readUTF());
                        in_data.readUTF();
                        in_data.readUTF();
                        in_data.readByte();
                        in_data.readUTF();

                        // entries with the same total are merged; only completed pairs are listed
                        if (mMap.containsKey(val) == false){
                            mMap.put(val, bean) ;
                        }else {
                            WifiStatement temp = mMap.get(val) ;
                            // Example: entries A and B both have total 100. A is stored first.
                            // When B arrives, A takes B's integration id and amount if A's payType
                            // is 1, and otherwise B's flow id and flow number; then A is listed.
                            // An entry whose total never recurs is never listed.
                            if (temp.getPayType() == 1){
                                temp.setIntegration_id(bean.getIntegration_id());
                                temp.setIntegration(bean.getIntegration());
                            }else {
                                temp.setFlow_id(bean.getFlow_id());
                                temp.setFlow_num(bean.getFlow_num());
                            }
                            data.add(temp) ;
                        }
                    }
                    // Posted only after a clean parse; on an IOException the listener is not
                    // called.
                    AbsGateway.getInstance().mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.queryFlowSetSuccess(data);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void wifiFailure() {
            }
            @Override
            public void wifiError() {
            }
        }));
    }

    /**
     * Sends the phone plus the MAC address and dotted IP of the current network, then reads
     * integration, a state and the current flow.
     */
    public void socketCheckFlowAndIntegration(String phone){
        LinkedList<Object> mData = new LinkedList<>();
        mData.add(ClientSocket.VERSION);
        mData.add(65559);
        mData.add(phone);
        WifiInfo info = SystemInfo.getLocalFromWifiInfo(mContext);
        mData.add(info.getMacAddress());
        mData.add(SystemInfo.intToIp(info.getIpAddress()));
        ThreadPool.execute(new ClientSocket(mData, new WifiEventListener() {
            @Override
            public void wifiSuccess(DataInputStream in_data) {
                try {
                    // The reply order fixes which reads are kept. The second string is the cid;
                    // after three skipped fields come the integration, a skipped boolean, the
                    // state and the current flow.
                    in_data.readUTF();
                    String cid = in_data.readUTF();
                    in_data.readUTF();
                    in_data.readByte();
                    in_data.readUTF();
                    integration = in_data.readInt();
                    in_data.readBoolean();
                    int state = in_data.readInt();
                    curFlow = in_data.readLong();
                    // The state is saved before the gauge is updated, and the fragment's onResume
                    // reads it back to choose its prompt.
                    putChangeSate(state,cid);
                    setRoundFlow(usedFlow, curFlow);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void wifiFailure() {
            }
            @Override
            public void wifiError() {
            }
        }));
    }

    /**
     * Saves the state and cid under the wifi keys in shared preferences and commits both together.
     */
    private void putChangeSate(int state,String cid){
        SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sharedPrefUtil.putInt(SharedPrefUtil.keyStateByWifi, state);
        sharedPrefUtil.putString(SharedPrefUtil.keyStateByWifiCID, cid);
        sharedPrefUtil.commit();
    }

    /**
     * The parameters shadow the fields, so the values are fixed when the call is made. Example:
     * usedFlow 300 and curFlow 700 give onRoundAssistant(700, 1000); if either is -1, nothing is
     * posted.
     */
    private void setRoundFlow(final long usedFlow, final long curFlow){
        LogInfo.d("-----------------------------------------usedFlow:"+usedFlow);
        LogInfo.d("-----------------------------------------curFlow:"+curFlow);
        if(usedFlow>=0 && curFlow >=0 &&listener!=null)
        AbsGateway.getInstance().mDelivery.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoundAssistant(curFlow , usedFlow+ curFlow );
            }
        });

    }
}
