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

	public g a(String category)
	{
		hit.put("&ec", category);
		return this;
	}

	public g b(String action)
	{
		hit.put("&ea", action);
		return this;
	}

	public g c(String label)
	{
		hit.put("&el", label);
		return this;
	}

	public g a(int index, String dimension)
	{
		hit.put(bc.a(index), dimension);
		return this;
	}

	public Map<String, String> a()
	{
		return new HashMap<String, String>(hit);
	}
}
