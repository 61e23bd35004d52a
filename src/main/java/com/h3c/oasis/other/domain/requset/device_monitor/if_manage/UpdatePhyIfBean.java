/*
 * Holds a request to update one or more physical interfaces on the device identified by devSN
 * under shopId. The constructor fills devSN, shopId and IfIndexList. The caller then sets the wanted
 * interface settings through the setters, and every other field keeps its Java default (0, false
 * or null) until set. The three storm-suppression settings are non-static inner classes, so each
 * instance belongs to an outer bean. getBroadcastSuppressionBean builds and fills one of them from
 * a unit and a value.
 */
package com.h3c.oasis.other.domain.requset.device_monitor.if_manage;

public class UpdatePhyIfBean {
	/**
	 * Interface indexes the update applies to. The array is stored and returned by reference, so
	 * editing it after setIfIndexList also changes what this bean carries.
	 */
	private int[] IfIndexList;
	/**
	 * Primitive int, so a status that was never set reads as 0 and cannot be told apart from an
	 * explicit 0; the other int fields behave the same way.
	 */
	private int AdminStatus;
	/**
	 * Also an array held by reference like IfIndexList, unlike the single ConfigSpeed value
	 * further down.
	 */
	private int[] Speed;
	private int FlowControl;
	private int LinkType;
	private int PVID;
	/**
	 * Copies mspId into shopId, devSN into devSN and ifIndex into IfIndexList. Every other
	 * interface setting stays at its default until a setter is called.
	 */
	public UpdatePhyIfBean(long mspId, String devSN, int ifIndex) {
		this.devSN = devSN;
		this.shopId = mspId;
		this.IfIndexList = new int[]{ifIndex};
	}
	private String PermitVlanList;
	private String TaggedVlanList;
	private String UntaggedVlanList;
	private String Description;
	private String ConfigBandwidth;
	private int ConfigSpeed;
	private int ConfigDuplex;
	/**
	 * Defaults to false, so unless setBPDUDrop is called the bean carries false rather than no
	 * value.
	 */
	private boolean BPDUDrop;
	private String Combo;
	/**
	 * The three suppression fields stay null until a bean is assigned, and each nested bean type
	 * needs an UpdatePhyIfBean instance to be created.
	 */
	private UnknownUnicastSuppressionBean UnknownUnicastSuppression;
	private MulticastSuppressionBean MulticastSuppression;
	private BroadcastSuppressionBean BroadcastSuppression;
	private String devSN;
	/**
	 * Filled from the mspId constructor argument, so it holds the same number the caller passed as
	 * mspId.
	 */
	private long shopId;
	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getAdminStatus() {
		return AdminStatus;
	}
	public void setAdminStatus(int adminStatus) {
		AdminStatus = adminStatus;
	}
	public boolean isBPDUDrop() {
		return BPDUDrop;
	}
	public void setBPDUDrop(boolean bPDUDrop) {
		BPDUDrop = bPDUDrop;
	}
	public String getCombo() {
		return Combo;
	}
	public void setCombo(String combo) {
		Combo = combo;
	}
	public String getConfigBandwidth() {
		return ConfigBandwidth;
	}
	public void setConfigBandwidth(String configBandwidth) {
		ConfigBandwidth = configBandwidth;
	}
	public int getConfigDuplex() {
		return ConfigDuplex;
	}
	public void setConfigDuplex(int configDuplex) {
		ConfigDuplex = configDuplex;
	}
	public int getConfigSpeed() {
		return ConfigSpeed;
	}
	public void setConfigSpeed(int configSpeed) {
		ConfigSpeed = configSpeed;
	}
	public int getFlowControl() {
		return FlowControl;
	}
	public void setFlowControl(int flowControl) {
		FlowControl = flowControl;
	}
	public int[] getIfIndexList() {
		return IfIndexList;
	}
	public void setIfIndexList(int[] ifIndexList) {
		IfIndexList = ifIndexList;
	}
	public int getLinkType() {
		return LinkType;
	}
	public void setLinkType(int linkType) {
		LinkType = linkType;
	}
	public MulticastSuppressionBean getMulticastSuppression() {
		return MulticastSuppression;
	}
	public void setMulticastSuppression(MulticastSuppressionBean multicastSuppressionBean) {
		MulticastSuppression = multicastSuppressionBean;
	}
	public int getPVID() {
		return PVID;
	}
	public void setPVID(int pVID) {
		PVID = pVID;
	}
	public UnknownUnicastSuppressionBean getUnknownUnicastSuppression() {
		return UnknownUnicastSuppression;
	}
	public void setUnknownUnicastSuppression(UnknownUnicastSuppressionBean unknownUnicastSuppressionBean) {
		UnknownUnicastSuppression = unknownUnicastSuppressionBean;
	}
	public BroadcastSuppressionBean getBroadcastSuppression() {
		return BroadcastSuppression;
	}
	public void setBroadcastSuppression(BroadcastSuppressionBean broadcastSuppressionBean) {
		BroadcastSuppression = broadcastSuppressionBean;
	}
	public int[] getSpeed() {
		return Speed;
	}
	public void setSpeed(int[] speed) {
		Speed = speed;
	}
	public String getPermitVlanList() {
		return PermitVlanList;
	}
	public void setPermitVlanList(String permitVlanList) {
		PermitVlanList = permitVlanList;
	}
	public String getTaggedVlanList() {
		return TaggedVlanList;
	}
	public void setTaggedVlanList(String taggedVlanList) {
		TaggedVlanList = taggedVlanList;
	}
	public String getUntaggedVlanList() {
		return UntaggedVlanList;
	}
	public void setUntaggedVlanList(String untaggedVlanList) {
		UntaggedVlanList = untaggedVlanList;
	}
	public String getDevSN() {
		return devSN;
	}
	public void setDevSN(String devSN) {
		this.devSN = devSN;
	}
	public long getShopId() {
		return shopId;
	}
	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
	/**
	 * Non-static inner class, so each instance is tied to an outer UpdatePhyIfBean and is created
	 * as outer.new UnknownUnicastSuppressionBean().
	 */
	public class UnknownUnicastSuppressionBean{
		private int ConfigValue;
		private int Unit;
		public int getConfigValue() {
			return ConfigValue;
		}
		public void setConfigValue(int configValue) {
			ConfigValue = configValue;
		}
		public int getUnit() {
			return Unit;
		}
		public void setUnit(int unit) {
			Unit = unit;
		}
	}
	/**
	 * Same shape as the other suppression beans plus a Flag value. It is likewise an inner class
	 * that needs an outer instance to be created.
	 */
	public class MulticastSuppressionBean{
		private int ConfigValue;
		private int Flag;
		private int Unit;
		public int getConfigValue() {
			return ConfigValue;
		}
		public void setConfigValue(int configValue) {
			ConfigValue = configValue;
		}
		public int getFlag() {
			return Flag;
		}
		public void setFlag(int flag) {
			Flag = flag;
		}
		public int getUnit() {
			return Unit;
		}
		public void setUnit(int unit) {
			Unit = unit;
		}
	}
	public class BroadcastSuppressionBean{
		private int ConfigValue;
		private int Unit;
		public int getConfigValue() {
			return ConfigValue;
		}
		public void setConfigValue(int configValue) {
			ConfigValue = configValue;
		}
		public int getUnit() {
			return Unit;
		}
		public void setUnit(int unit) {
			Unit = unit;
		}
	}
	
	/**
	 * Creates a BroadcastSuppressionBean bound to this instance and fills it, but does not assign
	 * it, so the result must still be passed to setBroadcastSuppression. For example,
	 * getBroadcastSuppressionBean(1, 50) returns a bean with Unit 1 and ConfigValue 50.
	 */
	public BroadcastSuppressionBean getBroadcastSuppressionBean(int unit, int configValue){
		BroadcastSuppressionBean broadcastSuppressionBean = new BroadcastSuppressionBean();
		broadcastSuppressionBean.setUnit(unit);
		broadcastSuppressionBean.setConfigValue(configValue);
		return broadcastSuppressionBean;
	}

	
}
