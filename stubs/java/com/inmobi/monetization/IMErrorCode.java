// Stand-in for the InMobi SDK's IMErrorCode: the stand-in only ever has no ad to fill with.
package com.inmobi.monetization;

public enum IMErrorCode {
	NO_FILL
}
