/*
 * Declares typed printer property keys, keyed by strings prefixed "Printer". Layout margins and
 * binding values are Integers, and resolution, darkness, color mode, duplex, orientation and
 * emulation use nested enums. Mono and color speeds are also Integers. No setting value is held
 * here; the constants only name and type each setting.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDevicePrintProperties
{
	/**
	 * Duplex and simplex margins are separate keys, and the unit of these Integer values is not
	 * stated here.
	 */
	public static final IProperty<Integer> LayoutDuplexTopMargin = new PropertyImpl<Integer>("PrinterLayoutDuplexTopMargin");
	public static final IProperty<Integer> LayoutDuplexLeftMargin = new PropertyImpl<Integer>("PrinterLayoutDuplexLeftMargin");
	public static final IProperty<Integer> LayoutShortEdgeBinding = new PropertyImpl<Integer>("PrinterLayoutShortEdgeBinding");
	public static final IProperty<Integer> LayoutLongEdgeBinding = new PropertyImpl<Integer>("PrinterLayoutLongEdgeBinding");
	public static final IProperty<Integer> LayoutSimplexTopMargin = new PropertyImpl<Integer>("PrinterLayoutSimplexTopMargin");
	public static final IProperty<Integer> LayoutSimplexLeftMargin = new PropertyImpl<Integer>("PrinterLayoutSimplexLeftMargin");
	public static final IProperty<ResolutionEnum> Resolution = new PropertyImpl<ResolutionEnum>("PrinterResolution");
	public static final IProperty<DarknessEnum> Darkness = new PropertyImpl<DarknessEnum>("PrinterDarkness");
	public static final IProperty<ColorModeEnum> ColorMode = new PropertyImpl<ColorModeEnum>("PrinterColorMode");
	public static final IProperty<DuplexEnum> DefaultDuplex = new PropertyImpl<DuplexEnum>("PrinterDefaultDuplex");
	public static final IProperty<OrientationEnum> DefaultOrientation = new PropertyImpl<OrientationEnum>("PrinterDefaultOrientation");
	public static final IProperty<EmulationEnum> DefaultEmulation = new PropertyImpl<EmulationEnum>("PrinterDefaultEmulation");
	public static final IProperty<Integer> MonoSpeed = new PropertyImpl<Integer>("PrinterMonoSpeed");
	public static final IProperty<Integer> ColorSpeed = new PropertyImpl<Integer>("PrinterColorSpeed");
	
	/**
	 * Each name pairs a quality label with a dot count, and two constants share 1200 dpi, so a
	 * constant cannot be found from a dpi number alone: 1200 matches both Bestx1200Dpi and
	 * Fastx1200Dpi.
	 */
	public enum ResolutionEnum
	{
		Draftx300Dpi, 
		Normalx600Dpi, 
		Bestx1200Dpi, 
		Fastx1200Dpi
	}

	/**
	 * Same constants as the copier and fax DarknessEnum but a separate type, so values convert
	 * between them by name only.
	 */
	public enum DarknessEnum
	{
		Light, 
		Normal, 
		Dark, 
		Lightest, 
		Darkest
	}
	
	public enum ColorModeEnum
	{
		Color, 
		Mono, 
		Gray
	}
	
	public enum DuplexEnum
	{
		Disable, 
		Enable, 
		NotSupported, 
		LongEdge, 
		ShortEdge
	}
	
	public enum OrientationEnum
	{
		Portrait, 
		Landscape
	}
	
	/**
	 * Inserting a constant anywhere but the end shifts the ordinals of those after it; for example
	 * Pdf is ordinal 19 and would become 20 if one were added before it.
	 */
	public enum EmulationEnum
	{
		Auto, 
		Pcl5e, 
		Pcl4, 
		Wps3, 
		Wps6, 
		Ksc5843, 
		Kssm, 
		Ksc5895, 
		Hwp, 
		PclXl, 
		Psii, 
		HexDump,
		Epson,
		Ps3SwRender,
		PostScript,
		ColorGdi,
		Spl,
		IbmProPrint,
		Pcl,
		Pdf,
		Tiff
	}
}
