/*
 * Pairs a value with a parent id and gives the pair value equality, so two instances with an equal
 * value and the same parentId act as one key in hash-based collections.
 */
package com.huawei.ihuaweibase.view;

public class ViewInjectInfo {
	public Object value;
	public int parentId;
	
	@Override
	public boolean equals (Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof ViewInjectInfo)) {
			return false;
		}
		
		final ViewInjectInfo other = (ViewInjectInfo) o;
		if (parentId != other.parentId) {
			return false;
		}
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.equals(other.value)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode () {
		int result;
		result = value != null ? value.hashCode() : 0;
		// Example: a value hashing to 7 with parentId 3 gives 31 * 7 + 3 = 220; a null value
		// counts as 0.
		result = 31 * result + parentId;
		return result;
	}
}
