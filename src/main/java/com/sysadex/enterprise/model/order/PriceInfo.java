package com.sysadex.enterprise.model.order;

import java.io.Serializable;

/**
 * 服务规格价格：五个规格类型所选的规格Id和对应价格
 */
public class PriceInfo implements Serializable {

	private String type1;
	private String type2;
	private String type3;
	private String type4;
	private String type5;
	private float price;

	public String getType1() {
		return type1;
	}

	public String getType2() {
		return type2;
	}

	public String getType3() {
		return type3;
	}

	public String getType4() {
		return type4;
	}

	public String getType5() {
		return type5;
	}

	public float getPrice() {
		return price;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public void setType3(String type3) {
		this.type3 = type3;
	}

	public void setType4(String type4) {
		this.type4 = type4;
	}

	public void setType5(String type5) {
		this.type5 = type5;
	}

	public void setPrice(float price) {
		this.price = price;
	}
}
