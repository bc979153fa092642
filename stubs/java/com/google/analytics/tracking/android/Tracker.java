// Stand-in for Google Analytics v2's Tracker: every hit is dropped.
package com.google.analytics.tracking.android;

public class Tracker {

	public void setAppVersion(String version) {
	}

	public void setCampaign(String campaign) {
	}

	public void setCustomDimension(int index, String value) {
	}

	public void sendView(String screen) {
	}

	public void sendEvent(String category, String action, String label, Long value) {
	}
}
