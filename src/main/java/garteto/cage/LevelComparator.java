/*
 * Orders UserInfo objects by level, highest first: compareLevels returns 1 when the second has the
 * higher level, so comparing 5 with 8 gives 1 and 8 sorts ahead.
 */
package garteto.cage;

import java.util.Comparator;

class LevelComparator implements Comparator{
	final UserProfile profile;
	
	LevelComparator(UserProfile pProfile){
		profile = pProfile;
	}	
		
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareLevels((UserInfo)arg0, (UserInfo)arg1);
	}

	public int compareLevels(UserInfo obj0, UserInfo obj1){		
		if(obj0.level == obj1.level){
			return 0;
		}
		
		return obj1.level - obj0.level > 0 ? 1 : -1;
	}	
}
