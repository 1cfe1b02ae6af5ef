/*
 * Holds one route result (summary counts, text tips, per-step segments and an optional point path)
 * and makes it Java-serializable even though its Point data sits in transient fields. Both classes
 * follow defaultWriteObject/defaultReadObject with one extra object. Point lists become lists of
 * int[]{x, y} through SegInfo.toCoords and come back through SegInfo.toPoints, so each write hook
 * and its read hook must keep the same order.
 */
package com.ellaza.android.search.route;

import android.graphics.Point;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteObject implements Serializable {
	private String name;
	private double length;
	private int duration;
	private int distance;
	private int trafficLights;
	private int turns;

	private List<String> tips;
	private List<SegInfo> segments;
	/**
	 * Transient, so default serialization skips it; writeObject and readObject below carry it as
	 * coordinate pairs instead.
	 */
	private transient ArrayList<Point> path;

	public final String getSummary() {
		return null;
	}

	public final List<String> getTips() {
		return this.tips;
	}

	public final void setTips(List<String> tips) {
		this.tips = tips;
	}

	public final int getTrafficLights() {
		return trafficLights;
	}

	public final void setTrafficLights(int trafficLights) {
		this.trafficLights = trafficLights;
	}

	public final int getTurns() {
		return turns;
	}

	public final void setTurns(int turns) {
		this.turns = turns;
	}

	public final int getDistance() {
		return distance;
	}

	public final void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * One step of the route: its action code, text and time are serialized by default, while its
	 * point and path go through the hooks below.
	 */
	public static class SegInfo implements Serializable {

		private int action;
		private String info;
		private int time;
		private transient Point actPoint;
		private transient ArrayList<Point> path;

		public SegInfo(int action, String info) {
			super();
			this.action = action;
			this.info = info;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
		}

		public int getAction() {
			return action;
		}

		public void setAction(int action) {
			this.action = action;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public Point getActPoint() {
			return actPoint;
		}

		public void setActPoint(Point actPoint) {
			this.actPoint = actPoint;
		}

		public ArrayList<Point> getPath() {
			return path;
		}

		public void setPath(ArrayList<Point> path) {
			this.path = path;
		}

		private void writeObject(ObjectOutputStream out) throws IOException {
			out.defaultWriteObject();
			// A null point is written as null rather than an array, and readObject turns null back
			// into null, so an unset action point survives a round trip.
			out.writeObject(actPoint == null ? null : new int[] {actPoint.x, actPoint.y});
			out.writeObject(toCoords(path));
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			int[] xy = (int[]) in.readObject();
			actPoint = xy == null ? null : new Point(xy[0], xy[1]);
			// Must read in the order writeObject wrote: the action point first, then the path.
			path = toPoints((List<?>) in.readObject());
		}

		/**
		 * A null list maps to null and each null entry stays null, so [(3,4), null] becomes
		 * [{3,4}, null] with size and order kept.
		 */
		private static ArrayList<int[]> toCoords(List<Point> points) {
			if (points == null) {
				return null;
			}
			ArrayList<int[]> coords = new ArrayList<int[]>(points.size());
			for (Point p : points) {
				coords.add(p == null ? null : new int[] {p.x, p.y});
			}
			return coords;
		}

		private static ArrayList<Point> toPoints(List<?> coords) {
			if (coords == null) {
				return null;
			}
			ArrayList<Point> points = new ArrayList<Point>(coords.size());
			for (Object c : coords) {
				int[] xy = (int[]) c;
				points.add(xy == null ? null : new Point(xy[0], xy[1]));
			}
			return points;
		}

	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Writes name, counts, tips and segments; each SegInfo in segments runs its own hooks.
		out.defaultWriteObject();
		out.writeObject(SegInfo.toCoords(path));
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		path = SegInfo.toPoints((List<?>) in.readObject());
	}
	public final void setSegments(List<SegInfo> segments) {
		this.segments = segments;
	}
	public final List<SegInfo> getSegments() {
		return segments;
	}

	/**
	 * Stores the same transient path field that the hooks convert.
	 */
	public final void setPath2(ArrayList<Point> path) {
		this.path = path;
	}

	public final ArrayList<Point> getPath2() {
		return path;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setLength(double length) {
		this.length = length;
	}

	public final double getLength() {
		return length;
	}

	public final int getDuration() {
		return duration;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}
}
