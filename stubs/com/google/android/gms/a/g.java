package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's event hit builder (Google Play services can't be had
 * here): category, action, label and custom dimensions keyed by bc, handed out as a Map.
 */
public class g
{
	private final Map<String, String> hit = new HashMap<String, String>();

	public g()
	{
		hit.put("&t", "event");
	}

	public g setCategory(String category)
	{
		hit.put("&ec", category);
		return this;
	}

	public g setAction(String action)
	{
		hit.put("&ea", action);
		return this;
	}

	public g setLabel(String label)
	{
		hit.put("&el", label);
		return this;
	}

	public g setCustomDimension(int index, String dimension)
	{
		hit.put(bc.a(index), dimension);
		return this;
	}

	public Map<String, String> build()
	{
		return new HashMap<String, String>(hit);
	}
}
