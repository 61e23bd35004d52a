/*
 * Request to add a device to a shop by SN and alias, with a user, a password and an authentication
 * flag, all kept in private fields behind getters and setters.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

public class NewAddDevRequest {
	  private String devAlias;

		private boolean isAuth;

		private String password;
		
		private long shopId;
		
		private String user;

		private String devSn;

		
		
		public String getDevAlias() {
			return devAlias;
		}

		public String getDevSn() {
			return devSn;
		}

		public String getPassword() {
			return password;
		}

		public long getShopId() {
			return shopId;
		}

		public String getUser() {
			return user;
		}

		/**
		 * The boolean field isAuth is read with isAuth() and written with setAuth(); it is false
		 * until set, and shopId is 0 until set.
		 */
		public boolean isAuth() {
			return isAuth;
		}

		public void setAuth(boolean isAuth) {
			this.isAuth = isAuth;
		}

		public void setDevAlias(String devAlias) {
			this.devAlias = devAlias;
		}

		public void setDevSn(String devSn) {
			this.devSn = devSn;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setShopId(long shopId) {
			this.shopId = shopId;
		}

		public void setUser(String user) {
			this.user = user;
		}

	
}
