/*
 * Builds HTML span strings that display icons from icon-font stylesheets chosen by CSS class name.
 * Icon and Symbol each offer public overloads that only pick that class and pass defaults, then
 * delegate to their own private builder, which assembles the span with a StringBuilder. A null or
 * empty size or colour falls back to CSS custom properties, so the page's stylesheet decides those
 * values. Symbol spans also carry font-variation-settings for fill and weight, plus an optional
 * attribute string and an optional title tooltip. Nothing is stored between calls.
 */
package net.belvaria.dslib;

/**
 * A set of functions to insert Google icons in the web pages
 */
public class IcoTool {

   /**
    * The default weight to use for the icons (a normal font)
    */
   private static final int DEFAULT_WGHT = 400; // normal
   /**
    * Written as a CSS var() reference, so the real size is whatever the page defines for
    * --icon-size.
    */
   private static final String DEFAULT_SIZE = "var(--icon-size)";
   private static final String DEFAULT_COLR = "var(--icon-color)";

   /**
    * The Icon static sub-class manages the set of icons delivered with Google Material Design
    */
   public static class Icon {

      /**
       * Name is written as-is between the span tags, and the last argument becomes the span's
       * class attribute.
       */
      public static String Std(String Name) { return _create_icon_span(Name,null,null,"material-icons"); }
      public static String Out(String Name) { return _create_icon_span(Name,null,null,"material-icons-outlined"); }
      public static String Std(String Name,String Size,String Colr) { return _create_icon_span(Name,Size,Colr,"material-icons"); }
      public static String Out(String Name,String Size,String Colr) { return _create_icon_span(Name,Size,Colr,"material-icons-outlined"); }

      /**
       * Nulls are turned into "" first, so the equals checks below cannot throw and null and ""
       * both mean "use the default"; e.g. Std("home") gives style "font-size:var(--icon-size);
       * color:var(--icon-color)" with class material-icons.
       */
      private static String _create_icon_span(String Name,String Size,String Colr,String Type) {
         if (Size == null) Size = "";
         if (Colr == null) Colr = "";
         StringBuilder outHTML = new StringBuilder();
         outHTML.append("<span style=\"");
         outHTML.append("font-size:");
         outHTML.append((Size.equals("")) ? DEFAULT_SIZE : Size); outHTML.append("; ");
         outHTML.append("color:");
         outHTML.append((Colr.equals("")) ? DEFAULT_COLR : Colr);
         outHTML.append("\" class=\""); outHTML.append(Type); outHTML.append("\">");
         outHTML.append(Name);
         outHTML.append("</span>");
         return outHTML.toString();
      }
   }

   public static class Symbol {

      /**
       * The short variants pass Weight 0, which the builder turns into DEFAULT_WGHT (400).
       */
      public static String Std(String Name) { return _create_icon_span(Name,false,null,0,null,null,null,"material-symbols-outlined"); }
      public static String Rnd(String Name) { return _create_icon_span(Name,false,null,0,null,null,null,"material-symbols-rounded"); }
      public static String StdFill(String Name) { return _create_icon_span(Name,true,null,0,null,null,null,"material-symbols-outlined"); }
      public static String RndFill(String Name) { return _create_icon_span(Name,true,null,0,null,null,null,"material-symbols-rounded"); }
      /**
       * Overloads without a Weight argument also pass 0, so they render at weight 400.
       */
      public static String StdExtn(String Name,boolean Fill,String Size,String Colr,String OnJS,String TitleTip) { return _create_icon_span(Name,Fill,Size,0,Colr,OnJS,TitleTip,"material-symbols-outlined"); }
      public static String RndExtn(String Name,boolean Fill,String Size,String Colr,String OnJS,String TitleTip) { return _create_icon_span(Name,Fill,Size,0,Colr,OnJS,TitleTip,"material-symbols-rounded"); }
      public static String StdExtn(String Name,boolean Fill,String Size,int Weight,String Colr,String OnJS,String TitleTip) { return _create_icon_span(Name,Fill,Size,Weight,Colr,OnJS,TitleTip,"material-symbols-outlined"); }
      public static String RndExtn(String Name,boolean Fill,String Size,int Weight,String Colr,String OnJS,String TitleTip) { return _create_icon_span(Name,Fill,Size,Weight,Colr,OnJS,TitleTip,"material-symbols-rounded"); }

      /**
       * Only 0 is treated as "no weight given"; any other int is written unchanged, e.g. Weight
       * 700 gives 'wght' 700.
       */
      private static String _create_icon_span(String Name,boolean Fill,String Size,int Weight,String Colr,String OnJS,String TitleTip,String Type) {
         if (Size == null) Size = "";
         if (Colr == null) Colr = "";
         if (OnJS == null) OnJS = "";
         if (TitleTip == null) TitleTip = "";
         if (Weight == 0) Weight = DEFAULT_WGHT;
         StringBuilder OutHTML = new StringBuilder();
         OutHTML.append("<span style=\"");
         OutHTML.append("font-size: ");
         OutHTML.append((Size.equals("")) ? DEFAULT_SIZE : Size); OutHTML.append("; ");
         OutHTML.append("color: ");
         OutHTML.append((Colr.equals("")) ? DEFAULT_COLR : Colr); OutHTML.append("; ");
         OutHTML.append("font-variation-settings: ");
         // Fill true gives 'FILL' 1 and false gives 'FILL' 0.
         OutHTML.append("'FILL' "); OutHTML.append((Fill) ? "1" : "0"); OutHTML.append(", ");
         OutHTML.append("'wght' "); OutHTML.append(Weight);
         OutHTML.append(";\" ");
         // OnJS is inserted as raw attribute text, so the caller must pass a whole attribute such
         // as onclick="..."; the trailing space keeps it apart from the next attribute.
         OutHTML.append((OnJS.equals("")) ? "" : OnJS + " ");
         OutHTML.append((TitleTip.equals("")) ? "" : "title=\"" + TitleTip + "\" ");
         // DS-cursor-pointer is added to the class list only when OnJS is non-empty.
         OutHTML.append("class=\""); OutHTML.append(Type); OutHTML.append((OnJS.equals("")) ? "" : " DS-cursor-pointer"); OutHTML.append("\">");
         OutHTML.append(Name);
         OutHTML.append("</span>");
         return OutHTML.toString();
      }
   }
}
