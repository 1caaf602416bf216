/*
 * Builds HTML fragments as Java strings for server-rendered pages that use mdc- component classes
 * and DS- utility classes. It covers buttons, checkboxes, radios, selects, text fields, tabs,
 * dialogs, snackbars, page headers, the top bar, the navigation drawer and grid cells. The nested
 * static classes hold only constants, so no state is shared between calls, and most arguments are
 * concatenated into the markup verbatim. Builders delegate inward: Button shortcuts funnel into
 * _button, Dialog buttons into _button_create, and cell helpers ask Layout.Cell for span classes
 * and Elevation for shadow classes. Dialog, SnackBar and SlideDown return a JSON string holding a
 * random div id and the markup, so page script can insert the element and then address it by id.
 */
package net.belvaria.dslib;

import java.util.Enumeration;
import java.util.UUID;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import net.belvaria.wazetools.AppCfg;

import org.json.JSONObject;

/**
 * Holds no fields of its own; it only groups the builders by component as nested static classes.
 */
public class MdcTool
{
	
	
	
	/**
	 * Shortcut factories for <button> markup. Each one fixes a type, a look and an icon/label
	 * layout and passes the rest to _button, so markup shared by all buttons changes in one place.
	 */
	public static class Button
	{
		
		
		/**
		 * Maps each visual variant to the class written after mdc-button. NONE adds an empty
		 * string, which leaves only the base class plus a trailing space inside the class
		 * attribute.
		 */
		public enum Look
		{
			NONE			("")
		,	RAISED			("mdc-button--raised")
		,	OUTLINED		("mdc-button--outlined")
		,	UNELEVATED		("mdc-button--unelevated")
		;
			
			private final String look;
			
			Look( String _btnLook )
			{
				look = _btnLook;
			}
			public String getLook(){ return look; }
		}
		
		
		/**
		 * DISABLED yields the bare boolean attribute disabled. ENABLED yields an empty string, so
		 * no attribute is written.
		 */
		public enum Status
		{
			ENABLED			("")
		,	DISABLED		("disabled")
		;
			
			private final String status;
			
			Status( String _btnStatus )
			{
				status = _btnStatus;
			}
			public String getStatus(){ return status; }
		}
		
		
		
		/**
		 * Holds the complete type attribute, quotes included, ready to drop into the tag. A SUBMIT
		 * button submits its enclosing form when clicked.
		 */
		public enum Type
		{
			BUTTON			("type=\"button\"")
		,	SUBMIT			("type=\"submit\"")
		;
			
			private final String type;
			
			Type( String _btnType )
			{
				type = _btnType;
			}
			public String getType(){ return type; }
		}
		
		
		
		
	
		
		/**
		 * Raised icon-only button that navigates through an inline onClick. DestURL sits inside
		 * single quotes within a double-quoted attribute, so it must contain neither kind of
		 * quote.
		 */
		public static String BackIcon( String DestURL )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	"arrow_back_ios_new"
			,	null
			,	null
			,	Look.RAISED
			,	null
			,	null
			,	Status.ENABLED
			,	"onClick=\"window.location.href='" + DestURL + "'\""
			,	null
			);
		}
		
		/**
		 * Same navigation as BackIcon, but it uses a different arrow glyph and shows btnLabel to
		 * the right of the icon.
		 */
		public static String BackTextIcon( String btnLabel, String DestURL )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	"arrow_back_ios"
			,	btnLabel
			,	null
			,	Look.RAISED
			,	null
			,	null
			,	Status.ENABLED
			,	"onClick=\"window.location.href='" + DestURL + "'\""
			,	null
			);
		}
		
		/**
		 * Outlined form of BackTextIcon. IconClass is added beside material-icons on the icon, and
		 * LabelClass wraps the label text in an inner span.
		 */
		public static String BackTextIconOutlinedClass( String btnLabel, String IconClass, String LabelClass, String DestURL )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	"arrow_back_ios"
			,	btnLabel
			,	null
			,	Look.OUTLINED
			,	IconClass
			,	LabelClass
			,	Status.ENABLED
			,	"onClick=\"window.location.href='" + DestURL + "'\""
			,	null
			);
		}
		
		
		
		/**
		 * Raised icon-only submit button with an empty AdditionalData. Example: SubmitIcon("save",
		 * "Save") yields type="submit", class "mdc-button mdc-button--raised", title="Save" and an
		 * icon element whose text is save.
		 */
		public static String SubmitIcon( String btnIcon, String btnTooltip )
		{
			return _button
			(
				Type.SUBMIT
			,	null
			,	btnIcon
			,	null
			,	null
			,	Look.RAISED
			,	null
			,	null
			,	Status.ENABLED
			,	""
			,	btnTooltip
			);
		}
		
		/**
		 * Like SubmitIcon, but IconClass is appended to the icon element's class list.
		 */
		public static String SubmitIconClass( String btnIcon, String IconClass, String btnTooltip )
		{
			return _button
			(
				Type.SUBMIT
			,	null
			,	btnIcon
			,	null
			,	null
			,	Look.RAISED
			,	IconClass
			,	null
			,	Status.ENABLED
			,	""
			,	btnTooltip
			);
		}
		
		/**
		 * Outlined counterpart of SubmitIcon; only the look differs.
		 */
		public static String SubmitIconOutlined( String btnIcon, String btnTooltip )
		{
			return _button
			(
				Type.SUBMIT
			,	null
			,	btnIcon
			,	null
			,	null
			,	Look.OUTLINED
			,	null
			,	null
			,	Status.ENABLED
			,	""
			,	btnTooltip
			);
		}
		
		/**
		 * Outlined submit icon button whose icon also carries IconClass.
		 */
		public static String SubmitIconOutlinedClass( String btnIcon, String IconClass, String btnTooltip )
		{
			return _button
			(
				Type.SUBMIT
			,	null
			,	btnIcon
			,	null
			,	null
			,	Look.OUTLINED
			,	IconClass
			,	null
			,	Status.ENABLED
			,	""
			,	btnTooltip
			);
		}
		
		/**
		 * The two icons render before and after the label; pass null or an empty string for either
		 * one to leave it out.
		 */
		public static String SubmitTextIcon( String btnIconLeft, String btnLabel, String btnIconRight, String btnTooltip )
		{
			return _button
			(
				Type.SUBMIT
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.RAISED
			,	null
			,	null
			,	Status.ENABLED
			,	""
			,	btnTooltip
			);
		}
		
		/**
		 * IconClass applies to both icons, and LabelClass wraps the label in an extra span.
		 */
		public static String SubmitTextIconClass( String btnIconLeft, String btnLabel, String btnIconRight, String IconClass, String LabelClass, String btnTooltip )
		{
			return _button
			(
				Type.SUBMIT
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.RAISED
			,	IconClass
			,	LabelClass
			,	Status.ENABLED
			,	""
			,	btnTooltip
			);
		}

		/**
		 * Outlined submit with optional icons around the label and no click handler.
		 */
		public static String SubmitTextIconOutlined( String btnIconLeft, String btnLabel, String btnIconRight, String btnTooltip )
		{
			return _button
			(
				Type.SUBMIT
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.OUTLINED
			,	null
			,	null
			,	Status.ENABLED
			,	""
			,	btnTooltip
			);
		}
		
		/**
		 * Overload chosen by arity: five strings select this one and four select the version
		 * above. btnOnClickJS is wrapped as onClick="...", so the script must not contain double
		 * quotes.
		 */
		public static String SubmitTextIconOutlined( String btnIconLeft, String btnLabel, String btnIconRight, String btnOnClickJS, String btnTooltip )
		{
			return _button
			(
				Type.SUBMIT
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.OUTLINED
			,	null
			,	null
			,	Status.ENABLED
			,	"onClick=\"" + btnOnClickJS + "\""
			,	btnTooltip
			);
		}
		/**
		 * Outlined submit with per-icon and per-label classes and no click handler.
		 */
		public static String SubmitTextIconOutlinedClass( String btnIconLeft, String btnLabel, String btnIconRight, String IconClass, String LabelClass, String btnTooltip )
		{
			return _button
			(
				Type.SUBMIT
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.OUTLINED
			,	IconClass
			,	LabelClass
			,	Status.ENABLED
			,	""
			,	btnTooltip
			);
		}
		
		
		 
		
		/**
		 * Label-only raised button. AdditionalData is raw attribute text inserted into the tag,
		 * and it is where callers put onClick or data- attributes.
		 */
		public static String Text( String btnLabel, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	null
			,	btnLabel
			,	null
			,	Look.RAISED
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Vanilla means Look.NONE, so the button carries only the base mdc-button class.
		 */
		public static String TextVanilla( String btnLabel, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	null
			,	btnLabel
			,	null
			,	Look.NONE
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Label-only outlined button; AdditionalData is passed through unchanged.
		 */
		public static String TextOutlined( String btnLabel, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	null
			,	btnLabel
			,	null
			,	Look.OUTLINED
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Label-only button using the unelevated look.
		 */
		public static String TextUnelevated( String btnLabel, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	null
			,	btnLabel
			,	null
			,	Look.UNELEVATED
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Raised icon-only button of type BUTTON, so it does not submit forms and needs
		 * AdditionalData for any behaviour.
		 */
		public static String Icon( String btnIcon, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIcon
			,	null
			,	null
			,	Look.RAISED
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Icon-only button with Look.NONE.
		 */
		public static String IconVanilla( String btnIcon, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIcon
			,	null
			,	null
			,	Look.NONE
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Outlined icon-only button.
		 */
		public static String IconOutlined( String btnIcon, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIcon
			,	null
			,	null
			,	Look.OUTLINED
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Outlined icon-only button whose icon element also gets IconClass.
		 */
		public static String IconOutlinedClass( String btnIcon, String IconClass, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIcon
			,	null
			,	null
			,	Look.OUTLINED
			,	IconClass
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Unelevated icon-only button.
		 */
		public static String IconUnelevated( String btnIcon, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIcon
			,	null
			,	null
			,	Look.UNELEVATED
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Raised button with optional left and right icons around the label; any of the three may
		 * be empty.
		 */
		public static String TextIcon( String btnIconLeft, String btnLabel, String btnIconRight, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.RAISED
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * TextClass becomes LabelClass in _button, wrapping the label in a span; IconClass is
		 * shared by both icons.
		 */
		public static String TextIconClass( String btnIconLeft, String btnLabel, String btnIconRight, String IconClass, String TextClass, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.RAISED
			,	IconClass
			,	TextClass
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
				
		/**
		 * Icon-and-label button with Look.NONE.
		 */
		public static String TextIconVanilla( String btnIconLeft, String btnLabel, String btnIconRight, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.NONE
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Look.NONE version of TextIconClass.
		 */
		public static String TextIconVanillaClass( String btnIconLeft, String btnLabel, String btnIconRight, String IconClass, String TextClass, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.NONE
			,	IconClass
			,	TextClass
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Outlined icon-and-label button without extra classes.
		 */
		public static String TextIconOutlined( String btnIconLeft, String btnLabel, String btnIconRight, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.OUTLINED
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Outlined icon-and-label button with icon and text classes.
		 */
		public static String TextIconOutlinedClass( String btnIconLeft, String btnLabel, String btnIconRight, String IconClass, String TextClass, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.OUTLINED
			,	IconClass
			,	TextClass
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		/**
		 * Unelevated icon-and-label button.
		 */
		public static String TextIconUnelevated( String btnIconLeft, String btnLabel, String btnIconRight, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	null
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.UNELEVATED
			,	null
			,	null
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}
		
		
		/**
		 * The only shortcut that passes a name. btnName becomes both the id and the name
		 * attribute, so scripts and form handling can address the button.
		 */
		public static String TextIconOutlinedClassNamed( String btnName, String btnIconLeft, String btnLabel, String btnIconRight, String IconClass, String TextClass, String AdditionalData, String btnTooltip )
		{
			return _button
			(
				Type.BUTTON
			,	btnName
			,	btnIconLeft
			,	btnLabel
			,	btnIconRight
			,	Look.OUTLINED
			,	IconClass
			,	TextClass
			,	Status.ENABLED
			,	AdditionalData
			,	btnTooltip
			);
		}

		
		
		
		/**
		 * Central builder. Every null argument is first turned into an empty string or a default
		 * enum, so the concatenation never meets null, and empty pieces are then skipped.
		 * Attributes follow in this order: type, class, optional id/name, AdditionalData, status,
		 * optional title. Children follow in this order: ripple div, left icon, label span, right
		 * icon.
		 */
		private static String _button
		(
			Type btnType
		,	String btnName
		,	String btnIconLeft
		,	String btnLabel
		,	String btnIconRight
		,	Look btnLook
		,	String btnClassIcon
		,	String btnClassText
		,	Status btnStatus
		,	String AdditionalData
		,	String btnTooltip
		)
		{
			if ( btnType == null ) { btnType = Type.BUTTON; }
			if ( btnName == null ) { btnName = ""; }
			if ( btnIconLeft == null ) { btnIconLeft = ""; }
			if ( btnIconRight == null ) { btnIconRight = ""; }
			if ( btnLabel == null ) { btnLabel = ""; }
			// A null look falls back to RAISED here, whereas Dialog._button_create falls back to
			// NONE.
			if ( btnLook == null ) { btnLook = Look.RAISED; }
			if ( btnClassIcon == null ) { btnClassIcon = ""; }
			if ( btnClassText == null ) { btnClassText = ""; }
			// A null status means enabled, so no disabled attribute is written.
			if ( btnStatus == null ) { btnStatus = Status.ENABLED; }
			if ( AdditionalData == null ) { AdditionalData = ""; }
			if ( btnTooltip == null ) { btnTooltip = ""; }

			// Example: Text("OK", "", null) yields class "mdc-button mdc-button--raised", no id
			// and no title, with a ripple div and one label span. The empty AdditionalData and
			// status leave only extra spaces in the tag, which HTML ignores. When btnClassText is
			// set, the label gets a nested span, and both icons share btnClassIcon.
			return "<button "
				+ btnType.getType() + " "
				+ "class=\"mdc-button "
				+ btnLook.getLook() + "\" "
				+ ( btnName.equals("") ? "" : "id=\"" + btnName + "\" name=\"" + btnName + "\" " )
				+ AdditionalData + " "
				+ btnStatus.getStatus() + " "
				+ ( btnTooltip.equals("") ? "" : "title=\"" + btnTooltip + "\"" )
				+ ">"
				+ "<div class=\"mdc-button__ripple\"></div>"
				+ ( btnIconLeft.equals("") ? "" : "<i class=\"material-icons " + btnClassIcon + "\" aria-hidden=\"true\">" + btnIconLeft + "</i>" )
				+ ( btnLabel.equals("") ? "" : "<span class=\"mdc-button__label\">" + ( btnClassText.equals("") ? btnLabel : "<span class=\"" + btnClassText + "\">" + btnLabel + "</span>" ) + "</span>" )
				+ ( btnIconRight.equals("") ? "" : "<i class=\"material-icons " + btnClassIcon + "\" aria-hidden=\"true\">" + btnIconRight + "</i>" )
				+ "</button>"
				;
		}
	}
	
	
	/**
	 * Checkbox markup in two styles: the mdc-styled Box and a native input in CellBoxVanilla,
	 * either of which can be wrapped in a grid cell.
	 */
	public static class Check
	{
		
		/**
		 * CHECKED writes the checked boolean attribute, and UNCHECKED writes nothing.
		 */
		public enum Status
		{
			CHECKED			("checked")
		,	UNCHECKED		("")
		;
			
			private final String status;
			
			Status( String _cbStatus )
			{
				status = _cbStatus;
			}
			public String getStatus(){ return status; }
		}
		
		
		/**
		 * A null status means unchecked, and a null AdditionalData is dropped. Value is
		 * dereferenced before anything else, so it must be non-null. An empty Value only logs a
		 * warning to stderr, and the box is still built.
		 */
		public static String Box( String CbName, String CbLabel, String Value, Status CbStatus, String AdditionalData )
		{
			if ( CbStatus == null ) { CbStatus = Status.UNCHECKED; }
			if ( AdditionalData == null ) {AdditionalData = "";}
			if ( Value.equals("") ) { System.err.println( "MdcTool.Check.Box(): WARNING: 'Value' parameter required for CheckBox " + CbName ); }
			
			// CbName feeds the id, the name and the label's for attribute, which is what makes a
			// click on the label toggle the box.
			String htmlCheckBox = "<div class=\"mdc-form-field\">"
				+ "<div class=\"mdc-checkbox\">"
				+ "<input type=\"checkbox\""
				+ " class=\"mdc-checkbox__native-control\""
				+ " id=\"" + CbName + "\""
				+ " name=\"" + CbName + "\""
				+ " value=\"" + Value + "\""
				+ " " + CbStatus.getStatus() + " "
				+ AdditionalData
				+ "/>"
				+ "<div class=\"mdc-checkbox__background\">"
				+ "<svg class=\"mdc-checkbox__checkmark\" viewBox=\"0 0 24 24\">"
				+ "<path class=\"mdc-checkbox__checkmark-path\""
				+ " fill=\"none\""
				+ " d=\"M1.73,12.91 8.1,19.28 22.79,4.59\"/>"
				+ "</svg>"
				+ "<div class=\"mdc-checkbox__mixedmark\"></div>"
				+ "</div>"
				+ "<div class=\"mdc-checkbox__ripple\"></div>"
				+ "</div>"
				+ "<label class=\"DS-text-normal DS-cursor-pointer\" for=\"" + CbName + "\">" + CbLabel + "</label>"
				+ "</div>"
				;
			return htmlCheckBox;
		}
		
		/**
		 * di, dt and dp go straight to Layout.Cell as the desktop, tablet and phone spans. The box
		 * always submits Y, so a checked box arrives at the server as Y and an unchecked one is
		 * absent from the request.
		 */
		public static String CellBox( int di, int dt, int dp, String fldName, String fldLabel, boolean isChecked )
		{
			return ""
				+ "<div class=\"" + MdcTool.Layout.Cell( di, dt, dp ) + "\">"
					+ "<div class=\"DS-padding-updn-8px\">"
						+ Box( fldName, fldLabel, "Y", ( isChecked ? Status.CHECKED : Status.UNCHECKED ), "" )
					+ "</div>"
				+ "</div>"
				;
		}
		
		/**
		 * Native checkbox without mdc styling, inside a grid cell. A null cell or label class
		 * falls back to DS-padding-0px, and a checked box submits Y, as in CellBox.
		 */
		public static String CellBoxVanilla( int di, int dt, int dp, String celClass, String fldName, String fldLabel, String lblClass, boolean isChecked )
		{
			String CelClass = celClass;
			String LblClass = lblClass;
			if ( CelClass == null ) { CelClass = "DS-padding-0px"; }
			if ( LblClass == null ) { LblClass = "DS-padding-0px"; }
			
			return ""
				+ "<div class=\"" + MdcTool.Layout.Cell( di, dt, dp ) + "\">"
					+ "<div class=\"" + CelClass + "\">"
						+ "<input "
							+ "type=\"checkbox\" "
							+ "id=\"" + fldName + "\" "
							+ "name=\"" + fldName + "\" "
							+ "value=\"Y\""
							+ ( isChecked ? " checked" : "" )
							+ ">"
						+ "<label "
							+ "class=\"" + LblClass + "\" "
							+ "for=\"" + fldName + "\""
						+ ">"
							+ fldLabel
						+ "</label>"
					+ "</div>"
				+ "</div>"
				;
		}
	}
	
	
	/**
	 * Builds modal dialog markup wrapped in JSON, plus the accept and cancel buttons those dialogs
	 * use. Type chooses the header icon and colours.
	 */
	public static class Dialog
	{
		
		/**
		 * Passed as the fourth argument to IcoTool.Symbol.RndExtn for the dialog header icon.
		 */
		private static final int DIALOG_ICON_WEIGHT = 500;

		/**
		 * Each constant holds, in order: icon name, icon colour, title text class, header
		 * background class and body padding class. AJAX has an empty icon name, which makes Create
		 * omit the icon cell, and it uses zero body padding. DIALOG and INFO carry identical
		 * values.
		 */
		public enum Type
		{
			AJAX		("", "", "", "", "DS-padding-0px")
		,	DIALOG		("info", "RoyalBlue", "DS-text-CornflowerBlue", "DS-back-gray", "DS-padding-8px")
		,	INFO		("info", "RoyalBlue", "DS-text-CornflowerBlue", "DS-back-gray", "DS-padding-8px")
		,	QUESTION	("shield_question", "DarkMagenta", "DS-text-DarkOrchid", "DS-back-gray", "DS-padding-8px")
		,	ALERT		("emergency_home", "Crimson", "DS-text-FireBrick", "DS-back-pastel-red", "DS-padding-8px")
		,	UNKNOWN			("unknown_document", "Gray", "DS-text-gray", "DS-back-white", "DS-padding-8px")
		;
			private final String _IconName;
			private final String _IconColr;
			private final String _TxtStyle;
			private final String _BackColr;
			private final String _PaddStyl;
			
			Type( String iconName, String iconColr, String txtStyle, String backColr, String paddStyl )
			{
				_IconName = iconName;
				_IconColr = iconColr;
				_TxtStyle = txtStyle;
				_BackColr = backColr;
				_PaddStyl = paddStyl;
			}
			
			public String getIconName(){ return _IconName; }
			public String getIconColr(){ return _IconColr; }
			public String getTxtStyle(){ return _TxtStyle; }
			public String getBackColr(){ return _BackColr; }
			public String getPaddStyl(){ return _PaddStyl; }
		}
		
		/**
		 * Returns a JSON string with the keys DivID and DivContent. When body is empty it returns
		 * {} and builds nothing, so callers must check for DivID. body must be non-null. A null
		 * title leaves out the whole header band.
		 */
		public static String Create( Type type, String title, String body, String _lblDismiss, String _lblConfirm )
		{
			String LblDismiss = _lblDismiss;
			if ( _lblDismiss == null ) { LblDismiss = ""; }
			String LblConfirm = _lblConfirm;
			if ( _lblConfirm == null ) { LblConfirm = ""; }
			
			// When at least one label is set, exactly one of these flags ends up true. When both
			// labels are empty, all three stay false and the actions bar is left out.
			boolean isDismissOnly = false;
			boolean isConfirmOnly = false;
			boolean isBothButtons = false;
			
			// Example: dismiss "Cancel" with an empty confirm sets only isDismissOnly, which
			// yields one centred cancel button with id <DivID>_Btn_KO that is marked as the
			// default.
			if ( (!LblDismiss.equals("")) && (!LblConfirm.equals("")) )  { isBothButtons = true; }
			else if ( (!LblDismiss.equals("")) && (LblConfirm.equals("")) )  { isDismissOnly = true; }
			else if ( (LblDismiss.equals("")) && (!LblConfirm.equals("")) )  { isConfirmOnly = true; }

			JSONObject jResult = new JSONObject();
			if ( ! body.equals("") )
			{
				// A random UUID makes the id unique per call, so several dialogs can coexist on
				// one page. The same id prefixes the header, body and button ids (_HeadID,
				// _BodyID, _Btn_OK, _Btn_KO).
				String DialogDivID = "_MsgTool_" + UUID.randomUUID().toString();

				jResult.put( "DivID", DialogDivID );
				
				// When both labels are set, dismiss sits on the left and is the default button,
				// and confirm sits on the right. A single button is centred. Confirm buttons are
				// always created with isDefault false.
				jResult.put( "DivContent", ""
					+ "<div id=\"" + DialogDivID + "\" class=\"mdc-dialog\">"
						+ "<div class=\"mdc-dialog__container\">"

							+ "<div class=\"mdc-dialog__surface\" style=\"max-width: 90vw; max-height: 90vh;\" role=\"alertdialog\" aria-modal=\"true\">"
								+ ( title == null ? "" : ""
									+ "<div class=\"DS-padding-0px " + type.getBackColr() + " DS-border-dn\">"
										+ "<table class=\"TableSpacing_0px DS-text-default\">"
											+ "<tr>"
												+ ( type.getIconName().equals("") ? "" : ""
													+ "<td class=\"DS-padding-top-4px DS-padding-bottom-0px DS-padding-lfrg-4px\">"
														+ IcoTool.Symbol.RndExtn( type.getIconName(), true, "36px", DIALOG_ICON_WEIGHT, type.getIconColr(), null, null )
													+ "</td>"
												)
												+ "<td class=\"DS-padding-0px\">"
													+ "<div id=\"" + DialogDivID + "_HeadID\" class=\"DS-text-large DS-text-bold DS-text-italic " + type.getTxtStyle() + "\">"
														+ title
													+ "</div>"
												+ "</td>"
											+ "</tr>"
										+ "</table>"
									+ "</div>"
								)
								+ "<div class=\"mdc-dialog__content DS-back-white\">"
									+ "<div id=\"" + DialogDivID + "_BodyID\" class=\"DS-text-normal " + type.getPaddStyl() + "\">"
										+ body
									+ "</div>"
								+ "</div>"
								+ ( LblDismiss.equals("") && LblConfirm.equals("") ? "" : ""
									+ "<div class=\"mdc-dialog__actions DS-back-lightgray DS-border-up\">"
										+ "<table class=\"TableSpacing_0px DS-full-width DS-text-small\"><tr>"
											+ ( isConfirmOnly ?  "<td class=\"DS-padding-0px\" align=\"center\">" + BtnConfirm( DialogDivID + "_Btn_OK", LblConfirm, false, null, null ) + "</td>" : "" )
											+ ( isDismissOnly ?  "<td class=\"DS-padding-0px\" align=\"center\">" + BtnDismiss( DialogDivID + "_Btn_KO", LblDismiss, true, null, null ) + "</td>" : "" )
											+ ( isBothButtons ? ""
												+ "<td class=\"DS-padding-0px\" align=\"left\">" + BtnDismiss( DialogDivID + "_Btn_KO", LblDismiss, true, null, null ) + "</td>"
												+ "<td class=\"DS-padding-0px\" align=\"right\">" + BtnConfirm( DialogDivID + "_Btn_OK", LblConfirm, false, null, null ) + "</td>"
												: ""
											)
										+ "</tr></table>"
									+ "</div>"
								)
							+ "</div>"
						+ "</div>"
						+ "<div class=\"mdc-dialog__scrim\"></div>"
					+ "</div>"
				);
			}
			// JSONObject.toString escapes the quotes in the HTML, so the markup survives as a JSON
			// string value. An empty object serialises as {}.
			return jResult.toString();
		}
		
	
		/**
		 * Dismiss buttons carry data-mdc-dialog-action="cancel", which makes the mdc dialog close
		 * with the cancel action. This overload uses the outlined look, no icon and no initial
		 * focus.
		 */
		public static String BtnDismiss( String id, String label, boolean isDefault, String additionalData, String tooltip )
		{
			return _button_create
			(
				id
			,	null
			,	label
			,	null
			,	Button.Type.BUTTON
			,	Button.Look.OUTLINED
			,	false
			,	true
			,	isDefault
			,	false
			,	Button.Status.ENABLED
			,	additionalData
			,	tooltip
			);
		}
		
		/**
		 * Adds isFocused, which writes data-mdc-dialog-initial-focus so the dialog focuses this
		 * button on open.
		 */
		public static String BtnDismiss( String id, String label, boolean isDefault, boolean isFocused, String additionalData, String tooltip )
		{
			return _button_create
			(
				id
			,	null
			,	label
			,	null
			,	Button.Type.BUTTON
			,	Button.Look.OUTLINED
			,	false
			,	true
			,	isDefault
			,	isFocused
			,	Button.Status.ENABLED
			,	additionalData
			,	tooltip
			);
		}
		
		/**
		 * Lets the caller choose a left icon and a look; a null look becomes NONE in
		 * _button_create.
		 */
		public static String BtnDismiss( String id, String label, boolean isDefault, String additionalData, String tooltip, String btnLeftIcon, Button.Look btnLook )
		{
			return _button_create
			(
				id
			,	btnLeftIcon
			,	label
			,	null
			,	Button.Type.BUTTON
			,	btnLook
			,	false
			,	true
			,	isDefault
			,	false
			,	Button.Status.ENABLED
			,	additionalData
			,	tooltip
			);
		}
		
		/**
		 * Full dismiss overload that exposes both the focus flag and the icon/look choice.
		 */
		public static String BtnDismiss( String id, String label, boolean isDefault, boolean isFocused, String additionalData, String tooltip, String btnLeftIcon, Button.Look btnLook )
		{
			return _button_create
			(
				id
			,	btnLeftIcon
			,	label
			,	null
			,	Button.Type.BUTTON
			,	btnLook
			,	false
			,	true
			,	isDefault
			,	isFocused
			,	Button.Status.ENABLED
			,	additionalData
			,	tooltip
			);
		}
		
		/**
		 * Confirm buttons carry the accept action instead of cancel. Otherwise they match
		 * BtnDismiss.
		 */
		public static String BtnConfirm( String id, String label, boolean isDefault, String additionalData, String tooltip )
		{
			return _button_create
			(
				id
			,	null
			,	label
			,	null
			,	Button.Type.BUTTON
			,	Button.Look.OUTLINED
			,	true
			,	false
			,	isDefault
			,	false
			,	Button.Status.ENABLED
			,	additionalData
			,	tooltip
			);
		}
		
		/**
		 * Confirm with a caller-chosen initial focus.
		 */
		public static String BtnConfirm( String id, String label, boolean isDefault, boolean isFocused, String additionalData, String tooltip )
		{
			return _button_create
			(
				id
			,	null
			,	label
			,	null
			,	Button.Type.BUTTON
			,	Button.Look.OUTLINED
			,	true
			,	false
			,	isDefault
			,	isFocused
			,	Button.Status.ENABLED
			,	additionalData
			,	tooltip
			);
		}
		
		/**
		 * Confirm with a left icon and a caller-chosen look.
		 */
		public static String BtnConfirm( String id, String label, boolean isDefault, String additionalData, String tooltip, String btnLeftIcon, Button.Look btnLook )
		{
			return _button_create
			(
				id
			,	btnLeftIcon
			,	label
			,	null
			,	Button.Type.BUTTON
			,	btnLook
			,	true
			,	false
			,	isDefault
			,	false
			,	Button.Status.ENABLED
			,	additionalData
			,	tooltip
			);
		}
		
		/**
		 * Full confirm overload.
		 */
		public static String BtnConfirm( String id, String label, boolean isDefault, boolean isFocused, String additionalData, String tooltip, String btnLeftIcon, Button.Look btnLook )
		{
			return _button_create
			(
				id
			,	btnLeftIcon
			,	label
			,	null
			,	Button.Type.BUTTON
			,	btnLook
			,	true
			,	false
			,	isDefault
			,	isFocused
			,	Button.Status.ENABLED
			,	additionalData
			,	tooltip
			);
		}
		
		/**
		 * Dialog counterpart of Button._button. It adds mdc-dialog__button and the action, default
		 * and focus data attributes, and it writes a separating space only before parts that are
		 * present. name must be non-null because it is tested with equals. A null label prints as
		 * the text null. Icons are rendered as spans rather than i elements.
		 */
		private static String _button_create
		(
			String name
		,	String  iconlf
		,	String  label
		,	String  iconrg
		,	Button.Type  type
		,	Button.Look  look
		,	boolean isConfirm
		,	boolean isCancel
		,	boolean isDefault
		,	boolean isFocused
		,	Button.Status  status
		,	String  additionalData
		,	String  tooltip
		)
		{
			if ( iconlf == null ) { iconlf = ""; }
			if ( iconrg == null ) { iconrg = ""; }
			if ( type == null ) { type = Button.Type.BUTTON; }
			if ( look == null ) { look = Button.Look.NONE; }
			// A null status becomes DISABLED here, the opposite of Button._button; every caller in
			// this class passes ENABLED explicitly.
			if ( status == null ) { status = Button.Status.DISABLED; }
			if ( additionalData == null ) { additionalData = ""; }
			if ( tooltip == null ) { tooltip = ""; }

			// Example: BtnDismiss("d_Btn_KO", "Cancel", true, null, null) gives class "mdc-button
			// mdc-dialog__button mdc-button--outlined", then data-mdc-dialog-action="cancel",
			// data-mdc-dialog-button-default and id/name d_Btn_KO. ENABLED adds nothing, and the
			// label span holds Cancel.
			return ""
				+ "<button "
				+ type.getType() + " "
				+ "class=\"mdc-button mdc-dialog__button" + ( look.getLook().equals("") ? "" : " " + look.getLook() ) + "\""
				+ ( isConfirm ? " data-mdc-dialog-action=\"accept\"" : "" )
				+ ( isCancel ? " data-mdc-dialog-action=\"cancel\"" : "" )
				+ ( isDefault ? " data-mdc-dialog-button-default" : "" )
				+ ( isFocused ? " data-mdc-dialog-initial-focus" : "" )
				+ ( name.equals("") ? "" : " id=\"" + name + "\" name=\"" + name + "\"" )
				+ ( additionalData.equals("") ? "" : " " + additionalData )
				+ ( status.getStatus().equals("") ? "" : " " + status.getStatus() )
				+ ( tooltip.equals("") ? "" : " title=\"" + tooltip + "\"" )
				+ ">"
				+ "<div class=\"mdc-button__ripple\"></div>"
				+ ( iconlf.equals("") ? "" : "<span class=\"material-icons\">" + iconlf + "</span>" )
				+ "<span class=\"mdc-button__label\">" + label + "</span>"
				+ ( iconrg.equals("") ? "" : "<span class=\"material-icons\">" + iconrg + "</span>" )
				+ "</button>"
				;
		}

	}
	
	
	
	/**
	 * Builds single mdc radio buttons; callers emit one Box per option.
	 */
	public static class Radio
	{
		
		/**
		 * Values are raw attribute text, and the disabled variants combine flags. For example,
		 * CHECKED_DISABLED writes checked disabled.
		 */
		public enum Status
		{
			CHECKED				("checked")
		,	CHECKED_DISABLED	("checked disabled")
		,	UNCHECKED			("")
		,	UNCHECKED_DISABLED	("disabled")
		;
			
			private final String status;
			
			Status( String _rbStatus )
			{
				status = _rbStatus;
			}
			public String getStatus(){ return status; }
		}
		
		
		/**
		 * RbName groups the radios, so every option of one choice shares it. RbID must be unique
		 * per option because the label's for attribute targets it. A null status means unchecked.
		 */
		public static String Box( String RbName, String RbID, String RbLabel, String RbValue, Status RbStatus )
		{
			if ( RbStatus == null ) { RbStatus = Status.UNCHECKED; }
			
			String htmlCheckBox = ""
				+ "<div class=\"mdc-form-field\">"
				+		"<div class=\"mdc-radio\">"
				+			"<input class=\"mdc-radio__native-control\" type=\"radio\""
				+				" name=\"" + RbName + "\""
				+				" id=\"" + RbID + "\""
				+				" value=\"" + RbValue + "\""
				+				" " + RbStatus.getStatus() + ">"
				+ 			"<div class=\"mdc-radio__background\">"
				+ 				"<div class=\"mdc-radio__outer-circle\"></div>"
				+ 				"<div class=\"mdc-radio__inner-circle\"></div>"
				+ 			"</div>"
				+ 			"<div class=\"mdc-radio__ripple\"></div>"
				+ 		"</div>"
				+		"<label class=\"DS-text-normal DS-cursor-pointer\" for=\"" + RbID + "\">" + RbLabel + "</label>"
				+ "</div>"
				;
			
			return htmlCheckBox;
		}
		
	}
	
	
	
	/**
	 * Select boxes, either inside an mdc outlined field or as a plain captioned cell.
	 */
	public static class Select
	{
		/**
		 * FULL adds DS-full-width to the wrapping label, and NORM adds nothing.
		 */
		public enum Width
		{
			NORM	("")
		,	FULL	("DS-full-width")
		;
			
			private final String width;
			
			Width( String _selWidth )
			{
				width = _selWidth;
			}
			public String getWidth(){ return width; }
		}
		
		/**
		 * Options must already be <option> markup and are inserted unchanged. SlWidth is
		 * dereferenced without a null check, so callers pass NORM or FULL, while AddData may be
		 * null. The floating label gets the id Select-Label-<SlName>.
		 */
		public static String Box( String SlName, Width SlWidth, String Label, String Options, String AddData )
		{
			String addData = AddData;
			if ( addData == null ) { addData = ""; }
			
			return "<label class=\"mdc-text-field mdc-text-field--outlined " + SlWidth.getWidth() + "\">"
				+ "<select class=\"mdc-text-field__input DS-input-textbox\""
					+ " id=\"" + SlName + "\""
					+ " name=\"" + SlName + "\""
					+ " " + addData
					+ ">"
					+ Options
					+ "</select>"
				+ "<span class=\"mdc-notched-outline\">"
					+ "<span class=\"mdc-notched-outline__leading\"></span>"
					+ "<span class=\"mdc-notched-outline__notch\">"
						+ "<span class=\"mdc-floating-label\" "
							+ "id=\"Select-Label-" + SlName + "\">"
							+ Label
						+ "</span>"
					+ "</span>"
					+ "<span class=\"mdc-notched-outline__trailing\"></span>"
				+ "</span>"
			+ "</label>";
		}
		
		/**
		 * Grid cell with a small italic caption above a plain select. fldParams must be non-null
		 * and is trimmed only for the emptiness test. fldClass is written as given, with
		 * DS-full-width appended when isFullWidth is true.
		 */
		public static String CellBox( int di, int dt, int dp, String fldTitle, String fldName, String Options, String fldClass, boolean isFullWidth, String fldParams )
		{
			return ""
				+ "<div class=\"" + MdcTool.Layout.Cell( di, dt, dp ) + "\">"
					+ "<div class=\"DS-padding-top-4px\">"
						+ "<div class=\"DS-text-small DS-text-italic DS-text-gray\">"
							+ fldTitle
						+ "</div>"
					+ "</div>"
					+ "<div class=\"DS-padding-bottom-4px\">"
						+ "<select " 
							+ "class=\"" + fldClass + ( isFullWidth ? " DS-full-width" : "" ) + "\" "
							+ "id=\"" + fldName + "\" "
							+ "name=\"" + fldName + "\""
							+ ( fldParams.trim().equals("") ? "" : " " + fldParams )
							+ ">"
							+ Options
						+ "</select>"
					+ "</div>"
				+ "</div>"
				;
		}
		
	}
	
	
	/**
	 * Text inputs and text areas, both plain and in mdc outlined fields.
	 */
	public static class Text
	{
		
		/**
		 * Value for the input's type attribute; PASS makes the browser mask what is typed.
		 */
		public enum Type
		{
			TEXT	("text")
		,	PASS	("password")
		;
			
			private final String type;
			
			Type( String _tbType )
			{
				type = _tbType;
			}
			public String getType(){ return type; }
		}
		
		/**
		 * Same mapping as Select.Width; FULL stretches the wrapping label.
		 */
		public enum Width
		{
			NORM	("")
		,	FULL	("DS-full-width")
		;
			
			private final String width;
			
			Width( String _tbWidth )
			{
				width = _tbWidth;
			}
			public String getWidth(){ return width; }
		}

		
		/**
		 * Plain text input with no mdc wrapper. fldValue goes into the value attribute as given,
		 * while Box replaces double quotes first. fldParams must be non-null.
		 */
		public static String SimpleBox( String fldName, String fldValue, String fldClass, boolean isFullWidth, String fldParams )
		{
			return ""
				+ "<input class=\"" + fldClass + ( isFullWidth ? " DS-full-width" : "" ) + "\" "
				+ "type=\"text\" "
				+ "id=\"" + fldName + "\" "
				+ "name=\"" + fldName + "\" "
				+ "value=\"" + fldValue + "\""
				+ ( fldParams.trim().equals("") ? "" : " " + fldParams )
				+ ">"
				;
		}
		
		/**
		 * Captioned grid cell around SimpleBox, laid out like Select.CellBox.
		 */
		public static String CellBox( int di, int dt, int dp, String fldTitle, String fldName, String fldValue, String fldClass, boolean isFullWidth, String fldParams )
		{
			return ""
				+ "<div class=\"" + MdcTool.Layout.Cell( di, dt, dp ) + "\">"
					+ "<div class=\"DS-padding-top-4px\">"
						+ "<div class=\"DS-text-small DS-text-italic DS-text-gray\">"
							+ fldTitle
						+ "</div>"
					+ "</div>"
					+ "<div class=\"DS-padding-bottom-4px\">"
						+ SimpleBox( fldName, fldValue, fldClass, isFullWidth, fldParams )
					+ "</div>"
				+ "</div>"
				;
		}
		
		/**
		 * Delegates with a null class, which the full overload turns into DS-input-textbox.
		 */
		public static String Box( String TbName, String TbValue, Type TbType, Width TbWidth, String Hintlabel, String AddData )
		{
			return Box( TbName, TbValue, null, TbType, TbWidth, Hintlabel, AddData );
		}
		/**
		 * TbValue is the one argument that must be non-null. Its double quotes become &quot; so
		 * the value attribute stays intact. A non-empty value adds the floating classes, so the
		 * hint label starts above the outline instead of over the prefilled text.
		 */
		public static String Box( String TbName, String TbValue, String TbClass, Type TbType, Width TbWidth, String Hintlabel, String AddData )
		{
			String tbClass = TbClass;
			Type tbType = TbType;
			Width tbWidth = TbWidth;
			String addData = AddData;
			String tbValue = TbValue.replace( "\"", "&quot;" );

			String htmlTextBox = "";
			if ( tbClass == null )	{ tbClass = ""; }
			if ( tbType == null )	{ tbType = Type.TEXT; }
			if ( tbWidth == null )	{ tbWidth = Width.NORM; }
			if ( addData == null )	{ addData = ""; }
			// Runs after the null check, so both a null and an empty class pick the default
			// DS-input-textbox.
			if ( tbClass.equals("") ) { tbClass = "DS-input-textbox"; }

			// Example: a value of a"b becomes a&quot;b. Because it is non-empty,
			// mdc-text-field--label-floating and mdc-floating-label--float-above are both added.
			// An empty value adds neither, and the label sits inside the field.
			htmlTextBox = "<label class=\"mdc-text-field mdc-text-field--outlined" + ( tbValue.equals("") ? "" : " mdc-text-field--label-floating" ) + " " + tbWidth.getWidth() + "\">"
				+ 	"<span class=\"mdc-notched-outline\">"
				+ 		"<span class=\"mdc-notched-outline__leading\"></span>"
				+ 		"<span class=\"mdc-notched-outline__notch\">"
				+ 			"<span class=\"mdc-floating-label" + ( tbValue.equals("") ? "" : " mdc-floating-label--float-above" )
									+ "\" "
									+ "id=\"TextBox-Label-" + TbName + "\">"
									+ Hintlabel
								+ "</span>"
				+ 		"</span>"
				+ 		"<span class=\"mdc-notched-outline__trailing\"></span>"
				+ 	"</span>"
				+	"<input class=\"mdc-text-field__input " + tbClass + "\""
					+ " type=\"" + tbType.getType() + "\""
					+ " id=\"" + TbName + "\""
					+ " name=\"" + TbName + "\""
					+ " value=\"" + tbValue + "\""
					+ " " + addData
					+ ">"
				+ "</label>"
				;
			return htmlTextBox;
		}
		
		

		/**
		 * Outlined mdc textarea. Every string argument except TaName may be null. An empty label
		 * adds mdc-text-field--no-label and drops the notch element. isResizable wraps the
		 * textarea in the resizer span. Rows and Cols are written as given, and TaValue goes
		 * between the tags unchanged.
		 */
		public static String Area( String TaName, String TaClass, String TaLabel, int Rows, int Cols, String TaValue, boolean isResizable, String AddData )
		{
			String rc = "";
		
			String taClass = TaClass;
			String taLabel = TaLabel;
			String taValue = TaValue;
			String addData = AddData;
			if ( taClass == null ) { taClass = ""; }
			if ( taLabel == null ) { taLabel = ""; }
			if ( taValue == null ) { taValue = ""; }
			if ( addData == null ) { addData = ""; }
		
			// The newlines only make the page source readable; the textarea content itself gets no
			// added whitespace.
			rc = ""
			+	"<label class=\"mdc-text-field DS-full-width mdc-text-field--outlined mdc-text-field--textarea" + ( taLabel.equals("") ? " mdc-text-field--no-label" : "" ) + " \">" + "\n"
			+		"<span class=\"mdc-notched-outline\">" + "\n"
			+			"<span class=\"mdc-notched-outline__leading\"></span>" + "\n"
			+			( taLabel.equals("") ? ""
			: 
					"<span class=\"mdc-notched-outline__notch\">" + "\n"
			+					"<span class=\"mdc-floating-label\" id=\"" + TaName + "-label\">" + taLabel + "</span>" + "\n"
			+				"</span>" + "\n"
			)
			+			"<span class=\"mdc-notched-outline__trailing\"></span>" + "\n"
			+		"</span>" + "\n"
			+		( isResizable ? "<span class=\"mdc-text-field__resizer\">" : "" ) + "\n"
			+		"<textarea class=\"mdc-text-field__input" + ( taClass.equals("") ? "" : " "+taClass ) + "\""
					+		" id=\"" + TaName + "\""
					+		" name=\"" + TaName + "\""
					+		" rows=\"" + Rows + "\" cols=\"" + Cols + "\""
					+		( addData.equals("") ? "" : " " + addData )
					+		">" + taValue + "</textarea>" + "\n"
					+		( isResizable ? "</span>" : "" ) + "\n"
					+	"</label>"
		;
		return rc;
	}

}

	
	/**
	 * Builds an mdc tab bar from a list of icon/label pairs; each tab is produced by _element.
	 */
	public static class Tab
	{
		/**
		 * Each entry is {icon, label}. The position in the vector becomes the tab index, and only
		 * the first entry is active. The output is indented with tabs and framed by HTML comments.
		 * The array overload builds the same bar compactly inside a DS-card-body div.
		 */
		public static String Header( Vector<String[]> vecItems, String textClass )
		{
			int tabIndex = 0;
			String bodyPart = "";
			for ( String[] Item: vecItems )
			{
				// Item[0] is the icon and Item[1] the label; a null icon leaves out the icon span.
				bodyPart = bodyPart + "\t\t\t\t\t" + ElementIconText( tabIndex, Item[0], Item[1], textClass, ( tabIndex==0 ) ) + "\n";
				tabIndex++;
			}

			return "<!-- <MdcToolTabHeader> -->\n"
				+ "<div class=\"DS-padding-0px\">\n"
				+ "\t<div class=\"mdc-tab-bar DS-back-lightgray DS-border-full\" role=\"tablist\">\n"
				+ "\t\t<div class=\"mdc-tab-scroller\">\n"
				+ "\t\t\t<div class=\"mdc-tab-scroller__scroll-area\">\n"
				+ "\t\t\t\t<div class=\"mdc-tab-scroller__scroll-content\">\n"
				+ bodyPart
				+ "\t\t\t\t</div>\n"
				+ "\t\t\t</div>\n"
				+ "\t\t</div>\n"
				+ "\t</div>\n"
				+ "</div>\n"
				+ "<!-- </MdcToolTabHeader> -->\n"
				;
		}
		
		/**
		 * Array form of Header with the same rule: index 0 is the active tab.
		 */
		public static String Header( String[][] Items, String textClass )
		{
			String bodyPart = "";
			for ( int i=0; i<Items.length; i++ )
			{
				bodyPart = bodyPart + ElementIconText( i, Items[i][0], Items[i][1], textClass, ( i==0 ) );
			}
			
			return "<div class=\"DS-card-body\">"
				+ "<div class=\"mdc-tab-bar DS-back-lightgray DS-border-full\" role=\"tablist\">"
				+ "<div class=\"mdc-tab-scroller\">"
				+ "<div class=\"mdc-tab-scroller__scroll-area\">"
				+ "<div class=\"mdc-tab-scroller__scroll-content\">"
				+ bodyPart
				+ "</div>"
				+ "</div>"
				+ "</div>"
				+ "</div>"
				+ "</div>"
				;
		}
		
		
		/**
		 * Tab with label only and the default text class.
		 */
		public static String Element( int TabIndex, String TabDescr, boolean isActive )
		{
			return _element( TabIndex, null, TabDescr, null, isActive );
		}
		/**
		 * Tab with an icon and the default text class.
		 */
		public static String ElementIcon( int TabIndex, String TabIcon, String TabDescr, boolean isActive )
		{
			return _element( TabIndex, TabIcon, TabDescr, null, isActive );
		}
		/**
		 * Tab with label only and a caller-chosen text class.
		 */
		public static String ElementText( int TabIndex, String TabDescr, String TextClass, boolean isActive )
		{
			return _element( TabIndex, null, TabDescr, TextClass, isActive );
		}
		/**
		 * Tab with every option; Header calls this one.
		 */
		public static String ElementIconText( int TabIndex, String TabIcon, String TabDescr, String TextClass, boolean isActive )
		{
			return _element( TabIndex, TabIcon, TabDescr, TextClass, isActive );
		}
		/**
		 * A null or empty TextClass becomes DS-text-small DS-text-bold. isActive switches on both
		 * mdc-tab--active and mdc-tab-indicator--active and sets aria-selected, and tabindex takes
		 * the caller's index, so the first tab gets 0.
		 */
		private static String _element( int TabIndex, String TabIcon, String TabDescr, String TextClass, boolean isActive )
		{
			String textClass = TextClass;
			if ( textClass == null ) { textClass = ""; }
			if ( textClass.equals("") ) { textClass = "DS-text-small DS-text-bold"; }
			
			String rc = "<button type=\"button\" class=\"mdc-tab" + ( isActive ? " mdc-tab--active" : "" ) + "\""
				+ " role=\"tab\" aria-selected=\"" + isActive + "\" tabindex=\"" + TabIndex + "\">"
				+ "<span class=\"mdc-tab__content\">"
				+ ( TabIcon == null ? "" : "<span class=\"mdc-tab__icon material-icons-outlined\" aria-hidden=\"true\">" + TabIcon + "</span>" )
				+ "<span class=\"mdc-tab__text-label DS-text-normal\">"
					+ "<span class=\"" + textClass + "\">" + TabDescr + "</span>"
				+ "</span>"
				+ "</span>"
				+ "<span class=\"mdc-tab-indicator" + ( isActive ? " mdc-tab-indicator--active" : "" ) + "\">"
				+ "<span class=\"mdc-tab-indicator__content mdc-tab-indicator__content--underline\"></span>"
				+ "</span>"
				+ "<span class=\"mdc-tab__ripple\"></span>"
				+ "</button>"
				;
			return rc;
		}

	}


	
	/**
	 * Page header pieces: top app bar, banner image and page title, driven by SiteCfg and request
	 * parameters.
	 */
	public static class Header
	{
		
		/**
		 * Either asks the configured top app bar for its HTML, passing the current user from
		 * SysTool, or emits a placeholder comment. In both cases a marker comment comes first.
		 */
		public static final String getTopAppBarDiv( SiteCfg SCFG, HttpServletRequest request )
		{
			String rc = "\t<!--\n\t\t[HEADER] Top AppBar -> Header.getTopAppBarDiv()\n\t-->\n"
					+ ( SCFG.getTopAppBar().isEnabled() ? SCFG.getTopAppBar().getHtml( SysTool.getCurrentUser( request ) ) : "\t\t<!-- Hidden by design -->\n" );
			return rc;
		}
		
		/**
		 * Optional request parameters override the configured banner. Alt-Header swaps the image
		 * file, Force-Bord and Force-Shad override the separator and the shadow, and Force-Show
		 * and Force-Hide override visibility. Force-Hide wins over everything, and Force-Show
		 * matters only when the header is disabled in the configuration.
		 */
		public static final String getTopImageDiv( SiteCfg SCFG, HttpServletRequest request )
		{
			String imgHeader	= "";
			String forceBord	= "";
			String altHeader	= "";
			String forceShad	= "";
			
			boolean forceShow	= false;
			boolean forceHide	= false;
		
			// Walking the names actually sent lets the loop read override values only for
			// parameters that are present and spot the old names below.
			Enumeration<String> parEnum = request.getParameterNames();
			while( parEnum.hasMoreElements() )
			{
				String parName = parEnum.nextElement();
				
				if ( parName.equals("Alt-Header") )
				{
					altHeader =  EnvTool.getStr( request, "Alt-Header", "" );
				}
				if ( parName.equals("Force-Bord") )
				{
					forceBord =  EnvTool.getStr( request, "Force-Bord", "" );
				}
				if ( parName.equals("Force-Shad") )
				{
					forceShad =  EnvTool.getStr( request, "Force-Shad", "" );
				}
				if ( parName.equals("Force-Show") )
				{
					forceShow = EnvTool.getStr( request, "Force-Show", "" ).equals("Y");
				}
				if ( parName.equals("Force-Hide") )
				{
					forceHide = EnvTool.getStr( request, "Force-Hide", "" ).equals("Y");
				}
				
				// The old parameter names have no effect beyond this stderr notice.
				if (
					parName.equals("ShowShadow")
				||	parName.equals("HideHeader")
				||	parName.equals("HideBorder")
				)
				{
					System.err.println( request.getRequestURI() + " - Param ["+parName+"] in header.jsp is deprecated, use the new JSON Config" );
				}
			}
			
			String rc = "\t<!--\n\t\t[HEADER] Top Banner -> Header.getTopImageDiv()\n\t-->\n";
			// The banner is hidden when Force-Hide is Y, or when the configuration disables the
			// header and Force-Show is not Y.
			if ( forceHide || (! ( SCFG.getHeader().isEnabled() || forceShow ) ) )
			{
				rc = rc + "\t\t<!-- Hidden by design -->\n";
			}
			else
			{
				// Default banner file, used unless Alt-Header supplies another.
				imgHeader = "header-home.png";
				
				boolean isShadowed = SCFG.getHeader().isShadowed();
				boolean showSeparator = SCFG.getHeader().showSeparator();
				
				String SpaceUpClass = SCFG.getHeader().getSpaceUpClass();
				String SpaceDnClass = SCFG.getHeader().getSpaceDnClass();
				
				if ( ! altHeader.equals("") ) { imgHeader = altHeader; }
				// These overrides apply only when present and non-empty: Y turns the feature on
				// and any other value turns it off. Force-Bord works the same way.
				if ( ! forceShad.equals("") ) { isShadowed = forceShad.equals("Y"); }
				if ( ! forceBord.equals("") ) { showSeparator = forceBord.equals("Y"); }
				
				// Appending the app version as a query string changes the URL with each version,
				// so browsers fetch the image again instead of reusing a cached copy. Example:
				// header-home.png becomes header-home.png?v= followed by the version.
				imgHeader = imgHeader + "?v=" + AppCfg.getAppVersion();
				
				// _attrValue escapes the whole file name, query included, because Alt-Header comes
				// from the request.
				rc = rc
					+ "\t<div class=\"DS-layout-head\">\n"
					+ "\t\t<div class=\"" + SpaceUpClass + "\"></div>\n"
					+ "\t\t<img class=\"" + ( isShadowed ? MdcTool.Elevation.Light() : "DS-margin-0px DS-padding-0px" ) + "\" src=\"../images/" + _attrValue( imgHeader ) + "\" width=\"100%\" height=\"auto\">\n"
					+ "\t\t<div class=\"" + SpaceDnClass + " " + ( showSeparator ? "DS-border-dn" : "" ) + "\"></div>\n"
					+ "\t</div>\n"
					;
			}
			
			return rc;
		}
		
		/**
		 * The ampersand is replaced first; doing it later would also rewrite the & of the entities
		 * already produced. Example: a"b&c becomes a&quot;b&amp;c.
		 */
		private static String _attrValue( String value )
		{
			return value
				.replace( "&", "&amp;" )
				.replace( "\"", "&quot;" )
				.replace( "'", "&#39;" )
				.replace( "<", "&lt;" )
				.replace( ">", "&gt;" )
				;
		}
		
		/**
		 * An empty title yields only the marker and placeholder comments. title must be non-null
		 * and is inserted as given.
		 */
		public static final String getPageTitleDiv( String title )
		{
			String rc = "\t<!--\n\t\t[HEADER] Page Title -> Header.getPageTitleDiv()\n\t-->\n";
			if ( title.equals("") )
			{
				rc = rc + "\t\t<!-- Hidden by design -->\n";
			}
			else
			{
				rc = rc + "\t<div class=\"DS-layout-head\">\n"
						+ "\t\t<div class=\"DS-margin-0px DS-padding-lfrg-0px DS-padding-top-0px DS-padding-bottom-8px\">\n"
						+ "\t\t<div class=\"DS-text-title-shadow\">" + title + "</div>\n"
						+ "\t\t</div>\n"
						+ "\t</div>\n"
				;
			}
			return rc;
		}
		
	}
	
	
	/**
	 * Builds a transient mdc snackbar message wrapped in JSON, for page script to insert.
	 */
	public static class SnackBar
	{
		/**
		 * Same contract as Dialog.Create: a JSON object with DivID and DivContent, or {} when Body
		 * is empty. The status role with aria-relevant additions lets assistive technology
		 * announce the text when it is added.
		 */
		public static String Create( String Body )
		{
			JSONObject jResult = new JSONObject();
			if ( ! Body.equals("") )
			{
				String SnackBarDivID = "_MsgTool_" + UUID.randomUUID().toString();
				
				jResult.put( "DivID", SnackBarDivID );
				jResult.put( "DivContent", ""
					+ "<aside id=\"" + SnackBarDivID + "\" class=\"mdc-snackbar\">"
					+ "<div class=\"mdc-snackbar__surface\" role=\"status\" aria-relevant=\"additions\">"
					+ "<div class=\"mdc-snackbar__label\" aria-atomic=\"false\">"
					+ Body
					+ "</div>"
					+ "</div>"
					+ "</aside>"
				);
			}
			String rc = jResult.toString();
			return rc;
		}
	}
	

		
	
	/**
	 * Builds a boxed, highlighted notice with a title and body, wrapped in JSON like Dialog and
	 * SnackBar.
	 */
	public static class SlideDown
	{
		/**
		 * Builds markup only when both Title and Body are non-empty and returns {} otherwise. The
		 * box uses fixed colours and a fixed icon, a normal-elevation shadow, and a width capped
		 * at 75 percent of the viewport.
		 */
		public static String Create( String Title, String Body )
		{
			JSONObject jResult = new JSONObject();
			if ( ! Title.equals("") && ! Body.equals("") )
			{
				String SlideDivID = "_MsgTool_" + UUID.randomUUID().toString();
				
				jResult.put( "DivID", SlideDivID );
				jResult.put( "DivContent", ""
					+ "<div id=\"" + SlideDivID + "\" "
					+ "class=\"DS-padding-8px DS-back-pastel-red " + Elevation.Normal() + "\" "
					+ "style=\"border:3px solid #a200a2; border-radius:9px; max-width:75vw;\" "
					+ ">"
					
						+ "<table class=\"TableSpacing_0px DS-text-default\">"
							+ "<tr>"
								+ "<td class=\"CellPadding_0px\"><i class=\"material-icons DS-text-purple\" style=\"font-size: 250%\">gpp_maybe</i></td>"
								+ "<td class=\"CellPadding_5px DS-text-huge DS-text-bold DS-text-italic DS-text-purple\">"
									+ Title
								+ "</td>"
							+ "</tr>"
							+ "<tr>"
								+ "<td class=\"CellPadding_0px\">&nbsp;</td>"
								+ "<td class=\"CellPadding_5px DS-border-up\">"
									+ Body
								+ "</td>"
							+ "</tr>"
						+ "</table>"
					+ "</div>"
				);
			}
			String rc = jResult.toString();
			return rc;
		}
	}
	
	
	
	/**
	 * Builds the page's top app bar and a spacer that matches its height.
	 */
	public static class TopBar
	{
		/**
		 * The left section holds the menu button and the app name linking home, in three spans
		 * tagged DS-desktop-only, DS-tablet-only and DS-phone-only, the last showing the app tag.
		 * The right section shows either the anonymous name with an About link or the signed-in
		 * name with a logout link. Lines are collected in a vector and then joined, each prefixed
		 * with a tab and ended with a newline.
		 */
		public static String Create( String LoggedUser )
		{
			Vector<String> vecRc = new Vector<>();
			
			// A fixed id allows one bar per page; the script below repeats this literal, so
			// renaming it means editing the script too.
			String TopBarID = "__HeaderTopAppBar";
			vecRc.add( "<header id=\"" + TopBarID + "\" class=\"mdc-top-app-bar mdc-card " + Elevation.Light() + " mdc-top-app-bar--dense\">" );

			vecRc.add( "\t<div class=\"mdc-top-app-bar__row\">" );
			vecRc.add( "\t\t<section class=\"mdc-top-app-bar__section mdc-top-app-bar__section--align-start\">" );
			vecRc.add( "\t\t\t<button class=\"material-icons mdc-top-app-bar__navigation-icon mdc-icon-button\" aria-label=\"Open navigation menu\">menu</button>" );
			vecRc.add( "\t\t\t<a class=\"mdc-top-app-bar__title\" style=\"font-family: var(--font-family-serf);\" href=\"" + AppCfg.getServerHomeUrl() + "\">" );
			vecRc.add( "\t\t\t\t<span class=\"DS-text-stdsize DS-text-white DS-text-italic DS-desktop-only\">" + AppCfg.getAppName() + "</span>" );
			vecRc.add( "\t\t\t\t<span class=\"DS-text-compact DS-text-white DS-text-italic DS-tablet-only\">" + AppCfg.getAppName() + "</span>" );
			vecRc.add( "\t\t\t\t<span class=\"DS-text-small DS-text-white DS-text-italic DS-phone-only\">" + AppCfg.getAppTag() + "</span>" );
			vecRc.add( "\t\t\t</a>" );
			vecRc.add( "\t\t</section>" );

			vecRc.add( "\t\t<section class=\"mdc-top-app-bar__section mdc-top-app-bar__section--align-end\" role=\"toolbar\">" );
			// LoggedUser must be non-null; matching the anonymous login name decides which
			// right-hand section is shown.
			if ( LoggedUser.equals( SysTool.getAnonLoginName() ) )
			{
				vecRc.add( "\t\t\t<span class=\"DS-text-lightgray DS-text-italic\">[" + LoggedUser + "]</span>" );
				vecRc.add( "\t\t\t<a href=\"../home/about.jsp\" class=\"material-icons mdc-top-app-bar__action-item mdc-icon-button\" title=\"About " + AppCfg.getAppName() + "\">info_outline</a>" );
			}
			else
			{
				vecRc.add( "\t\t\t<span class=\"DS-desktop-only\">Connected as:&nbsp;</span>" );
				vecRc.add( "\t\t\t<span class=\"DS-text-lime DS-text-bold\">" + LoggedUser + "</span>" );
				vecRc.add( "\t\t\t<a href=\"../_common/auth_logout.jsp\" class=\"material-icons mdc-top-app-bar__action-item mdc-icon-button\" title=\"LogOut\">power_settings_new</a>" );
			}
			vecRc.add( "\t\t</section>" );
			vecRc.add( "\t</div>" );
			vecRc.add( "</header>" );

			// Empty placeholder whose height the script below sets to the bar's rendered height.
			vecRc.add( "<div id=\""+TopBarID+"Spacer\"></div>" );

			vecRc.add( "" );
			// Runs as soon as it is parsed, so $ must already be defined earlier on the page and
			// the bar must already be rendered above it.
			vecRc.add( "<script>$('#__HeaderTopAppBarSpacer').height($('#__HeaderTopAppBar').height());</script>" );
			
			String rc = ""; for ( int i=0; i<vecRc.size(); i++ ) { rc += "\t" + vecRc.get(i) + "\n"; }
			return rc;
		}
	}
	
	public static class Drawer
	{
		// Each item: { text, icon, link, color, target }; an empty text renders a separator
		public static String Create( Vector<String[]> vecItem, int ActivatedItem )
		{
			// ActivatedItem must be a valid index, otherwise vecItem.get throws before anything is
			// built. An empty text at that index only logs a warning.
			if ( vecItem.get( ActivatedItem )[0].trim().equals("") ) { System.err.println( "MdcTool.Drawer.Create(): vecItem[" + ActivatedItem + "] cannot be empty or the drawer will not disappear" ); }

			String ActivatedItemClass = "mdc-list-item--activated";
			String TextStyle = "style=\"color: var(--font-color)\"";
			Vector<String> vecRc = new Vector<>();

			vecRc.add("<!-- Top AppBar Drawer -->");
			vecRc.add("");
			vecRc.add("<aside id=\"__HeaderDrawer\" class=\"mdc-drawer mdc-drawer--modal\">");
			vecRc.add("\t<div class=\"mdc-drawer__header\">");
			vecRc.add("\t\t<div class=\"mdc-drawer__title\">"+AppCfg.getAppName()+"</div>");
			vecRc.add("\t\t<div class=\"mdc-drawer__subtitle\">Versione " + AppCfg.getAppVersion() + " build " + AppCfg.getAppRelDate() + "</div>");
			vecRc.add("\t</div>");
			vecRc.add("\t<div class=\"mdc-drawer__content\">");
			vecRc.add("\t\t<nav class=\"mdc-list\">");

			// Each row is read by position. A row with fewer than five elements or a null field
			// throws inside the try and is skipped without output, while later rows still render.
			for ( int i=0; i<vecItem.size(); i++ )
			{
				try
				{
					String Text  = vecItem.get(i)[0].trim();
					String Icon  = vecItem.get(i)[1].trim();
					String Link  = vecItem.get(i)[2].trim();
					String Color = vecItem.get(i)[3].trim();
					String Target= vecItem.get(i)[4].trim();
					
					// An empty text turns the row into a thin separator; its icon, link, colour
					// and target are ignored.
					if ( Text.equals("") )
					{
						vecRc.add( "\t\t\t<div class=\"DS-border-dn\"></div>" );
					}
					else
					{
						// The activated class depends only on the position, and separators count
						// toward it. For example, with ActivatedItem 2 the row at index 2 is
						// highlighted even if an earlier row is a separator.
						String ItemClass	= "mdc-list-item" + ( i == ActivatedItem ? " " + ActivatedItemClass : "" );
						// An empty colour falls back to the theme font colour variable, and an
						// empty target falls back to _self, which opens in the same tab.
						String IconStyle	= "style=\"color: " + ( Color.equals("") ? "var(--font-color)" : Color ) + "\"";
						String LinkTarget	= Target.equals("") ? "_self" : Target;
						
						vecRc.add( "\t\t\t<a " 
								+ "class=\""+ItemClass+"\" href=\""+Link +"\" "+TextStyle+" target=\""+LinkTarget+"\">" 
								);
						vecRc.add( "\t\t\t\t<span class=\"mdc-list-item__ripple\"></span>" );
						vecRc.add( "\t\t\t\t<i class=\"material-icons mdc-list-item__graphic\" "+IconStyle+">"+Icon+"</i>" );
						vecRc.add( "\t\t\t\t<span class=\"mdc-list-item__text\">"+Text+"</span>" );
						vecRc.add( "\t\t\t</a>" );
					}
				} catch (Exception ignored) { }
			}

			vecRc.add("\t\t</nav>");
			vecRc.add("\t</div>");
			vecRc.add("</aside>");

			vecRc.add( "" );
			vecRc.add( "<div class=\"mdc-drawer-scrim\"></div>" );
			vecRc.add( "<div id=\"__HeaderDrawerContent\"></div>" );

			String rc = ""; for ( int i=0; i<vecRc.size(); i++ ) { rc += "\t" + vecRc.get(i) + "\n"; }
			return rc;
		}
		
	}
	
	/**
	 * Emits the analytics loader snippet for one monitoring id, or a comment explaining why it was
	 * skipped.
	 */
	public static class GoogleAnalytics
	{
		/**
		 * There are three outcomes. An empty MonitorID emits a comment. A true SysTool.isWindog()
		 * emits a comment naming the id. Otherwise the tag loader and its configuration script are
		 * emitted. MonitorID must be non-null, and every line is indented two tabs.
		 */
		public static String Create( String MonitorID )
		{
			Vector<String> vecRc = new Vector<>();
			
			if ( MonitorID.equals("") )
			{
				vecRc.add( "<!-- [GOOGLE ANALYTICS] - No Monitor ID, nothing to do -->" );
			}
			else if ( SysTool.isWindog() )
			{
				vecRc.add( "<!-- [GOOGLE ANALYTICS] - Monitor ID " + MonitorID + " found but Windog detected, nothing to do -->" );
			}
			else
			{
				vecRc.add( "<!--" );
				vecRc.add( "\tGOOGLE ANALYTICS - Monitoring ID: " + MonitorID );
				vecRc.add( "-->" );
				vecRc.add( "" );
				
				// The async loader fetches the tag library for this id. The inline script defines
				// gtag so calls queue on dataLayer until the library arrives, then records the
				// start time and configures the id.
				vecRc.add( "<script async src=\"https://www.googletagmanager.com/gtag/js?id=" + MonitorID + "\"></script>" );
				vecRc.add( "<script>" );
				vecRc.add( "\twindow.dataLayer = window.dataLayer || [];" );
				vecRc.add( "\tfunction gtag(){dataLayer.push(arguments);}" );
				vecRc.add( "\tgtag('js', new Date());" );
				vecRc.add( "\tgtag('config', '" + MonitorID + "');" );
				vecRc.add( "</script>" );
			}
			
			String rc = ""; for ( int i=0; i<vecRc.size(); i++ ) { rc += "\t\t" + vecRc.get(i) + "\n"; }
			return rc;
		}
	}
	
	
	/**
	 * Builds a waiting panel with a heading, an animated image and a message.
	 */
	public static class PleaseWait
	{
		/**
		 * Relative path, resolved against the page URL like the other ../ links in this class.
		 */
		private static final String imageWait = "../images/mdctool-pleasewait.gif";
		
		/**
		 * Centres the panel between empty side cells that fill the grid's 12, 8 and 4 columns:
		 * 3+6+3 on desktop, 2+4+2 on tablet and 1+2+1 on phone.
		 */
		public static String Create( String head, String body )
		{
			return "<div class=\"DS-padding-16px\">"
				+ "<div class=\"mdc-layout-grid__inner DS-grid-gap-0px\">"
					+ "<div class=\"" + Layout.Cell( 3, 2, 1 ) + "\"></div>"
					+ "<div class=\"" + Layout.Cell( 6, 4, 2 ) + " " + Elevation.Light() + "\">"
						+ CreateContentOnly( head, body )
					+ "</div>"
					+ "<div class=\"" + Layout.Cell( 3, 2, 1 ) + "\"></div>"
				+ "</div>"
				+ "</div>"
				;
		}
		
		/**
		 * Heading band, wait image 128 pixels wide and body band, with no outer grid, for callers
		 * that place it themselves. head and body are inserted as given.
		 */
		public static String CreateContentOnly( String head, String body )
		{
			return "<div class=\"DS-padding-updn-4px DS-padding-lfrg-8px DS-back-darkgray DS-border-dn\" align=\"center\">"
					+ "<div class=\"DS-text-huge\">" + head + "</div>"
				+ "</div>"
				+ "<div class=\"DS-padding-8px\" align=\"center\">"
					+ "<img border=\"0\" src=\"" + imageWait + "\" width=\"128\" height=\"auto\">"
				+ "</div>"
				+ "<div class=\"DS-padding-updn-4px DS-padding-lfrg-8px DS-back-gray DS-border-up\" align=\"center\">"
					+ "<div class=\"DS-text-big\">" + body + "</div>"
				+ "</div>"
				;
		}
	}
	
	
	/**
	 * Named shadow depths mapped to the mdc elevation classes z2 through z16. Header, TopBar and
	 * PleaseWait use Light, and SlideDown uses Normal.
	 */
	public static class Elevation
	{
		public static String Thin()   { return "mdc-elevation--z2"; }
		public static String Light()  { return "mdc-elevation--z4"; }
		public static String Normal() { return "mdc-elevation--z8"; }
		public static String Medium() { return "mdc-elevation--z12"; }
		public static String Thick()  { return "mdc-elevation--z16"; }
	}
	
	
	
	/**
	 * Grid cell classes and clickable icon cards.
	 */
	public static class Layout
	{
		/**
		 * Example: Cell(6, 4, 2) returns mdc-layout-grid__cell
		 * mdc-layout-grid__cell--span-6-desktop mdc-layout-grid__cell--span-4-tablet
		 * mdc-layout-grid__cell--span-2-phone. The spans are written without range checks.
		 */
		public static String Cell( int DesktopSpan, int TabletSpan, int PhoneSpan )
		{
			return "mdc-layout-grid__cell mdc-layout-grid__cell--span-" + DesktopSpan + "-desktop "
					+ "mdc-layout-grid__cell--span-" + TabletSpan + "-tablet "
					+ "mdc-layout-grid__cell--span-" + PhoneSpan + "-phone"
					;
		}
		/**
		 * Enabled card with no extra class, link, title or body; only the header row renders.
		 */
		public static String IconCard( String IconName, String IconText, boolean isHeadCentered, boolean isBodyCentered )
		{
			return IconCard( true, null, IconName, null, IconText, null, null, isHeadCentered, isBodyCentered );
		}
		/**
		 * Card with a header row of icon and IconText, then title and body rows that appear only
		 * when non-empty. Disabled cards switch the icon and text colours to the -disabled CSS
		 * variables and text classes, and they add a tooltip. IconText is inserted as given.
		 */
		public static String IconCard
		(
			boolean isEnabled
		,	String divClass
		,	String IconName
		,	String LinkHref
		,	String IconText
		,	String TitleText
		,	String BodyText
		,	boolean isHeadCentered
		,	boolean isBodyCentered
		)
		{
			final String HeadIconWidth = "64px";
			// Derives the icon cell width from the icon width plus 8 pixels: 64px parses to 64,
			// plus 8 gives 72px. Changing HeadIconWidth keeps the cell in step, provided it stays
			// an integer followed by px.
			final String HeadIconCellWidth = ( Integer.parseInt( HeadIconWidth.replace( "px", "" ) ) + 8 ) + "px";
			final String HeadIconColor = "var(--icon-color" + ( isEnabled ? "" : "-disabled" ) + ")";
			final String HeadIconTextColor = "var(--icon-text-color" + ( isEnabled ? "" : "-disabled" ) + ")";
			final String divTitle = isEnabled ? "" : "Offline and/or Disabled";
			final String TitleColor = isEnabled ? "black" : "disabled";
			final String BodyColor = isEnabled ? "gray" : "disabled";
			
			String cursorClass = "";
			String onClickLink = "";
			String classMainDiv = "";
			String txtTitle = "";
			String txtBody = "";
			if ( divClass!=null ) { classMainDiv = divClass; }
			if ( TitleText != null ) { txtTitle = TitleText; }
			if ( BodyText != null ) { txtBody = BodyText; }
			// The cursor class and the onClick navigation are added only when a link is given; the
			// cursor shows not-allowed when the card is disabled.
			if ( LinkHref != null )
			{
				cursorClass = isEnabled ? "DS-cursor-pointer" : "DS-cursor-not-allowed";
				onClickLink = "onClick=\"window.location.href='" + LinkHref + "'\"";
			}
			
			return ""
				+ "<div"
				+ " class=\"" + classMainDiv + " " + cursorClass + "\""
				+ " title=\"" + divTitle + "\" "
				+ onClickLink
				+ ">"
				+ "<table class=\"TableSpacing_0px DS-full-width\">"
				+ "<tr>"
					+ "<td class=\"CellPadding_0px\" ColSpan=\"2\">"
						+ "<table class=\"TableSpacing_0px\"" + ( isHeadCentered ? " align=\"center\"" : "" ) + ">"
							+ "<tr>"
								+ "<td class=\"CellPadding_0px\" align=\"center\" width=\""+HeadIconCellWidth+"\">"
									+ IcoTool.Symbol.RndExtn( IconName, true, HeadIconWidth, 0, HeadIconColor, "", "" )
								+ "</td>"
								+ "<td class=\"CellPadding_0px\">"
									+ "<span class=\"DS-text-huge\" style=\"color: " + HeadIconTextColor + "\">"
										+ IconText
									+ "</span>"
								+ "</td>"
							+ "</tr>"
						+ "</table>"
					+ "</td>"
				+ "</tr>"
	
				+ ( txtTitle.equals("") ? "" :""
					+ "<tr>"
						+ "<td class=\"CellPadding_0px\"" + ( isBodyCentered ? " align=\"center\"" : "" ) + " ColSpan=\"2\">"
							+ "<span class=\"DS-text-huge DS-text-italic DS-text-" + TitleColor+"\">"
								+ txtTitle
							+ "</span>"
						+ "</td>"
					+ "</tr>"
				)
				
				+ ( txtBody.equals("") ? "" : ""
					+ "<tr>"
						+ "<td class=\"CellPadding_0px\"" + ( isBodyCentered ? " align=\"center\"" : "" ) + " ColSpan=\"2\">"
							+ "<div class=\"DS-text-italic DS-text-"+BodyColor+"\">"
								+ txtBody
							+ "</div>"
						+ "</td>"
					+ "</tr>"
				)
				
				+ "</table>"
				+ "</div>"
				;
		}
	}
	
}
