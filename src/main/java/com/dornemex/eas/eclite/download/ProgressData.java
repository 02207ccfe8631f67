/*
 * Holds one snapshot of task progress (current and total amounts, two texts, and count, size and
 * name arrays) and carries it through an Android Parcel. Builder collects the values and build
 * hands them to the private constructor. CREATOR rebuilds an object by reading the fields back in
 * the order writeToParcel writes them. Code in the package can also fill fields directly after
 * using the no-argument constructor.
 */
package com.dornemex.eas.eclite.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作(Task)在运行过程中需要更新界面的数据，Listener对象实现会访问此对象
 */
public class ProgressData implements Parcelable {
	/**
	 * Amount done so far; nothing here keeps it at or below total.
	 */
	long current;
	long total;
	String info;
	String detail;
	/**
	 * No rule here ties the lengths of counts, sizes and names to each other.
	 */
	int[] counts;
	long[] sizes;
	String[] names;

	public void setTotal2(long total) {
		this.total = total;
	}

	/**
	 * Exposes the CREATOR to code that needs to read this class back from a Parcel.
	 */
	public static Parcelable.Creator<ProgressData> getCreator() {
		return CREATOR;
	}

	/**
	 * Used by CREATOR, which then assigns every field from the parcel.
	 */
	ProgressData() {
	}

	/**
	 * The arrays are stored as given, not copied, so a builder's arrays are shared with each
	 * object it builds.
	 */
	private ProgressData(long current, long total, String info, String detail, int[] counts, long[] sizes,
			String[] names) {
		this.current = current;
		this.total = total;
		this.info = info;
		this.detail = detail;
		this.counts = counts;
		this.sizes = sizes;
		this.names = names;
	}

	public long getTotal() {
		return total;
	}

	public int[] getCounts() {
		return counts;
	}

	public long[] getSizes() {
		return sizes;
	}

	public String[] getNames() {
		return names;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written to the parcel.
		return 0;
	}

	public long getCurrent() {
		return current;
	}

	public String getDetail() {
		return detail;
	}

	public String getInfo() {
		return info;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This order must match createFromParcel exactly, since swapping two writes would mix up
		// the fields on read; null strings and arrays are written as null and read back as null.
		parcel.writeLong(this.current);
		parcel.writeLong(this.total);
		parcel.writeString(this.info);
		parcel.writeString(this.detail);
		parcel.writeIntArray(this.counts);
		parcel.writeLongArray(this.sizes);
		parcel.writeStringArray(this.names);
	}

	public static class Builder {
		private long current;
		private long total;
		private String info;
		private String detail;
		private int[] counts;
		private long[] sizes;
		private String[] names;

		public void setTotal3(long total) {
			this.total = total;
		}

		/**
		 * The int arguments widen to long, so amounts above Integer.MAX_VALUE need setCurrent,
		 * setTotal3 or setCurrentAndTotal.
		 */
		public void setProgress(int current, int total, String info, String detail) {
			this.current = current;
			this.total = total;
			this.info = info;
			this.detail = detail;
		}

		public void setSizes(long[] sizes) {
			this.sizes = sizes;
		}

		public long getTotal() {
			return total;
		}

		public int[] getCounts() {
			return counts;
		}

		public long[] getSizes() {
			return sizes;
		}

		public String[] getNames() {
			return names;
		}

		/**
		 * Each call makes a new object from the current values, so one builder can produce several
		 * snapshots.
		 */
		public ProgressData build() {
			return new ProgressData(current, total, info, detail, counts, sizes, names);
		}

		/**
		 * Both values are unboxed, so a null Long throws NullPointerException.
		 */
		public void setCurrentAndTotal(Long current, Long total) {
			this.current = current.longValue();
			this.total = total.longValue();
		}

		public long getCurrent() {
			return current;
		}

		public String getDetail() {
			return detail;
		}

		public String getInfo() {
			return info;
		}

		public void setNames(String[] names) {
			this.names = names;
		}

		public void setCurrent(long current) {
			this.current = current;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		/**
		 * Takes an int, unlike setTotal3, which takes a long.
		 */
		public void setTotal(int total) {
			this.total = total;
		}

		public void setCounts(int[] counts) {
			this.counts = counts;
		}

	}

	public static final Creator<ProgressData> CREATOR = new Creator<ProgressData>() {

		@Override
		public ProgressData createFromParcel(Parcel parcel) {
			// Fields are read in the same order writeToParcel writes them: the two longs, the two
			// strings, then the int, long and string arrays.
			ProgressData data = new ProgressData();
			data.current = parcel.readLong();
			data.total = parcel.readLong();
			data.info = parcel.readString();
			data.detail = parcel.readString();
			data.counts = parcel.createIntArray();
			data.sizes = parcel.createLongArray();
			data.names = parcel.createStringArray();
			return data;
		}

		@Override
		public ProgressData[] newArray(int count) {
			return new ProgressData[count];
		}
	};
}
