/*
 * Holds a fixed, lazily built tree of Chinese administrative regions and answers lookups against
 * it. The tree has three top-level entries, each with its cities and the districts under each
 * city. The first call to getRegions or findRegion creates the shared list and fills it through
 * the three load methods, which append to it in order. findRegion searches the tree by six-digit
 * code, and getFullName uses it to climb parent codes and join the names. The two code checks look
 * only at digit pairs of the string and never consult the tree.
 */
package com.sysadex.enterprise.region;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegionData {

	/**
	 * Stays null until getRegions or findRegion first builds it; both are synchronized on the
	 * class, so the build runs once and the load methods, which call regions.add, always find it
	 * non-null.
	 */
	private static List<Region> regions = null;

	/**
	 * Returns the shared list itself, so callers see the same tree that findRegion searches.
	 */
	public static synchronized List<Region> getRegions() {
		if (regions == null) {
			regions = new ArrayList<Region>();
			loadBeijing();
			loadShanghai();
			loadGuangdong();
		}
		return regions;
	}
	
	/**
	 * One tree node keyed by a six-digit code; top-level nodes carry parent "0" and district
	 * leaves carry null childs.
	 */
	public static class Region implements Serializable{
		private String id;
		private String name;
		private String parentId;
		private List<Region> childs;

		public Region(String id, String name, String parentId,
				List<Region> childs) {
			this.id = id;
			this.name = name;
			this.parentId = parentId;
			this.childs = childs;
		}

		public List<Region> getChilds() {
			return childs;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getParentId() {
			return parentId;
		}

		public void setChilds(List<Region> childs) {
			this.childs = childs;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

	}

	/**
	 * Builds one top-level node holding a single city node with all the districts; the city's
	 * parentId must equal the top node's id for getFullName to climb from a district.
	 */
	private static void loadBeijing() {
		List<Region> districts = new ArrayList<RegionData.Region>();// 区级
		districts.add(new Region("110101", "东城区", "110100", null));
		districts.add(new Region("110102", "西城区", "110100", null));

		districts.add(new Region("110103", "崇文区", "110100", null));
		districts.add(new Region("110104", "宣武区", "110100", null));
		districts.add(new Region("110105", "朝阳区", "110100", null));
		districts.add(new Region("110106", "丰台区", "110100", null));
		districts.add(new Region("110107", "石景山区", "110100", null));
		districts.add(new Region("110108", "海淀区", "110100", null));
		districts.add(new Region("110109", "门头沟区", "110100", null));
		districts.add(new Region("110111", "房山区", "110100", null));
		districts.add(new Region("110112", "通州区", "110100", null));
		districts.add(new Region("110113", "顺义区", "110100", null));
		districts.add(new Region("110114", "昌平区", "110100", null));
		districts.add(new Region("110115", "大兴区", "110100", null));
		districts.add(new Region("110116", "怀柔区", "110100", null));
		districts.add(new Region("110117", "平谷区", "110100", null));
		districts.add(new Region("110228", "密云县", "110100", null));
		districts.add(new Region("110229", "延庆县", "110100", null));
		districts.add(new Region("110230", "其它区", "110100", null));
		
		List<Region> beijings = new ArrayList<RegionData.Region>();
		beijings.add(new Region("110100", "北京市", "110000", districts));
		// Parent "0" matches no id in the tree, so findRegion("0") returns null, and that is what
		// stops the climb in getFullName.
		regions.add(new Region("110000", "北京", "0", beijings));
	}

	private static void loadShanghai() {
		List<Region> shanghaiDistricts = new ArrayList<RegionData.Region>();
		shanghaiDistricts.add(new Region("310101", "黄浦区", "310100", null));
		shanghaiDistricts.add(new Region("310103", "卢湾区", "310100", null));
		shanghaiDistricts.add(new Region("310104", "徐汇区", "310100", null));
		shanghaiDistricts.add(new Region("310105", "长宁区", "310100", null));
		shanghaiDistricts.add(new Region("310106", "静安区", "310100", null));
		shanghaiDistricts.add(new Region("310107", "普陀区", "310100", null));
		shanghaiDistricts.add(new Region("310108", "闸北区", "310100", null));
		shanghaiDistricts.add(new Region("310109", "虹口区", "310100", null));
		shanghaiDistricts.add(new Region("310110", "杨浦区", "310100", null));
		shanghaiDistricts.add(new Region("310112", "闵行区", "310100", null));
		shanghaiDistricts.add(new Region("310113", "宝山区", "310100", null));
		shanghaiDistricts.add(new Region("310114", "嘉定区", "310100", null));
		shanghaiDistricts.add(new Region("310115", "浦东新", "310100", null));
		shanghaiDistricts.add(new Region("310116", "金山区", "310100", null));
		shanghaiDistricts.add(new Region("310117", "松江区", "310100", null));
		shanghaiDistricts.add(new Region("310118", "青浦区", "310100", null));
		shanghaiDistricts.add(new Region("310119", "南汇区", "310100", null));
		shanghaiDistricts.add(new Region("310120", "奉贤区", "310100", null));
		shanghaiDistricts.add(new Region("310152", "川沙区", "310100", null));
		shanghaiDistricts.add(new Region("310230", "崇明县", "310100", null));
		shanghaiDistricts.add(new Region("310231", "其它区", "310100", null));
		List<Region> shanghais = new ArrayList<RegionData.Region>();
		shanghais.add(new Region("310100", "上海市", "310000", shanghaiDistricts));
		regions.add(new Region("310000", "上海", "0", shanghais));
	}

	private static void loadGuangdong() {
		List<Region> guangzhouDistricts = new ArrayList<RegionData.Region>();
		guangzhouDistricts.add(new Region("440103", "荔湾区", "440100", null));
		guangzhouDistricts.add(new Region("440104", "越秀区", "440100", null));
		guangzhouDistricts.add(new Region("440105", "海珠区", "440100", null));
		guangzhouDistricts.add(new Region("440106", "天河区", "440100", null));
		guangzhouDistricts.add(new Region("440111", "白云区", "440100", null));
		guangzhouDistricts.add(new Region("440112", "黄埔区", "440100", null));
		guangzhouDistricts.add(new Region("440113", "番禺区", "440100", null));
		guangzhouDistricts.add(new Region("440114", "花都区", "440100", null));
		guangzhouDistricts.add(new Region("440115", "南沙区", "440100", null));
		guangzhouDistricts.add(new Region("440116", "萝岗区", "440100", null));
		guangzhouDistricts.add(new Region("440183", "增城市", "440100", null));
		guangzhouDistricts.add(new Region("440184", "从化市", "440100", null));
		guangzhouDistricts.add(new Region("440188", "东山区", "440100", null));
		guangzhouDistricts.add(new Region("440189", "其它区", "440100", null));

		List<Region> shenzhenDistricts = new ArrayList<RegionData.Region>();
		shenzhenDistricts.add(new Region("440303", "罗湖区", "440300", null));
		shenzhenDistricts.add(new Region("440304", "福田区", "440300", null));
		shenzhenDistricts.add(new Region("440305", "南山区", "440300", null));
		shenzhenDistricts.add(new Region("440306", "宝安区", "440300", null));
		shenzhenDistricts.add(new Region("440307", "龙岗区", "440300", null));
		shenzhenDistricts.add(new Region("440308", "盐田区", "440300", null));
		shenzhenDistricts.add(new Region("440309", "其它区", "440300", null));
		shenzhenDistricts.add(new Region("440320", "光明新区", "440300", null));
		shenzhenDistricts.add(new Region("440321", "坪山新区", "440300", null));
		shenzhenDistricts.add(new Region("440322", "大鹏新区", "440300", null));
		shenzhenDistricts.add(new Region("440323", "龙华新区", "440300", null));
		List<Region> guangdongs = new ArrayList<RegionData.Region>();
		guangdongs.add(new Region("440100", "广州市", "440000",
				guangzhouDistricts));
		guangdongs.add(new Region("440300", "深圳市", "440000",
				shenzhenDistricts));
		// Unlike the other two loaders, this top node has two city children, so findRegion walks
		// both city lists under it.
		regions.add(new Region("440000", "广东省", "0", guangdongs));
	}

	/**
	 * True only for a six-character code whose middle pair is non-zero and whose last pair is
	 * "00". For example, "440100" gives "01" and "00", so it is true, while "440000" fails on the
	 * middle pair. The tree is not checked, so unknown codes of that shape also pass.
	 */
	public static boolean isCityCode(String code) {
		boolean result = false;
		if (code != null && code.length() == 6) {
			String city = code.substring(2, 4);
			String county = code.substring(4, 6);
			if (!city.equals("00") && county.equals("00")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * True for any six-character code whose last pair is not "00", e.g. "440106" gives "06"; null
	 * or other lengths give false.
	 */
	public static boolean isCountyCode(String code) {
		boolean result = false;
		if (code != null && code.length() == 6) {
			String county = code.substring(4, 6);
			if (!county.equals("00")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Depth-first linear search over exactly three levels, returning the first node whose id
	 * equals areaId. Order is top node, then each of its cities, then that city's districts. It
	 * returns null when nothing matches, including for a null areaId, since equals(null) is false.
	 */
	public static synchronized Region findRegion(String areaId){
		if(regions == null){
			regions = new ArrayList<RegionData.Region>();
			loadBeijing();
			loadShanghai();
			loadGuangdong();
		}
		for(Region provice : regions){
			if(provice.getId().equals(areaId)){
				return provice;
			}else{
				for(Region city : provice.getChilds()){
					if(city.getId().equals(areaId)){
						return city;
					}else{
						// Districts are compared but never descended into, so their null childs
						// lists are never iterated.
						for(Region county : city.getChilds()){
							if(county.getId().equals(areaId)){
								return county;
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Climbs at most two parent links and concatenates names from top to bottom; an unknown code
	 * gives the empty string. For example, "440106" finds its parent "440100", whose parent
	 * "440000" is found too, so the result is 广东省 + 广州市 + 天河区. A city code stops one step earlier
	 * because its grandparent "0" is not found.
	 */
	public static String getFullName(String areaId){
		Region region = findRegion(areaId);
		if (region == null) {
			return "";
		}else{
			String preName = "";
			Region city = findRegion(region.getParentId());
			if(city == null){
				preName = region.getName();
			}else{
				Region provice = findRegion(city.getParentId());
				if(provice == null){
					preName = city.getName()+region.getName();
				}else{
					preName = provice.getName()+city.getName()+region.getName();
				}
			}
			return preName;
		}
	}
}
