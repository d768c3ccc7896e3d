/*
 * Carries sign-in results back to the view, both before and after signing.
 */
package cn.melrarix.mc.view.notice;

public interface CallbackListener {
	//签到奖励完毕奖励
	public void signMoney(String rewardAmt,String sumSignAmt,int signOrder);
	//签到前卡片数据
	public void findSignByMoney(String sumSignAmt,int signOrder,boolean isSign);
}
