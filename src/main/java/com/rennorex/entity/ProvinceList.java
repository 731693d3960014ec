/*
 * Models a result, a message and a four-level place hierarchy of provinces, cities, towns and
 * sub-towns, where each level holds an id, a name and a list of the next level down.
 */
package com.rennorex.entity;

import java.util.ArrayList;

public class ProvinceList {
	public String result;
	public String message;
	public ArrayList<Province> provinces;
	public static class Province{
		public String id;
		public String name;
		public ArrayList<City> citys;
		/**
		 * Returns only the name, so anything that shows the object through toString shows the
		 * place name.
		 */
		@Override
		public String toString() {
			return name;
		}
		/**
		 * Equality looks at id alone, so two entries with the same id but different names count as
		 * equal in ArrayList.contains or indexOf.
		 */
		@Override
		public boolean equals(Object o) {
			Province input = (Province)o;
			return id.equals(input.id);
		}
	}
	public static class City{
		public String id;
		public String name;
		public ArrayList<Town> towns;
		@Override
		public String toString() {
			return name;
		}
		@Override
		public boolean equals(Object o) {
			City input = (City)o;
			return id.equals(input.id);
		}
	}
	public static class Town{
		public String id;
		public String name;
		public ArrayList<STown> stowms;
		@Override
		public String toString() {
			return name;
		}
		@Override
		public boolean equals(Object o) {
			Town input = (Town)o;
			return id.equals(input.id);
		}
	}
	public static class STown{
		public String id;
		public String name;
		@Override
		public String toString() {
			return name;
		}
		@Override
		public boolean equals(Object o) {
			STown input = (STown)o;
			return id.equals(input.id);
		}
	}
}
