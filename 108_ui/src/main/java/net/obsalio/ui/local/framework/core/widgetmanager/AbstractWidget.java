package net.obsalio.ui.local.framework.core.widgetmanager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import net.obsalio.ui.local.definition.widgetmanager.IWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ScriptCompressor;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * <PRE>
 * It is the base class of all widgets.
 * </PRE>
 */
public abstract class AbstractWidget implements IWidget
{
	/** It is the context information that a screen has in it. */ 
	private final WidgetContext widgetContext;
	/** Whether to compress JavaScript */
	private static boolean useScriptCompressor;
	/** Whether to compress Css */
	private static boolean useCssCompressor;
	/** Theme management class */
	protected ThemeManager themeManager;

	/**
	 * constructor
	 * @param context
	 */
	public AbstractWidget(WidgetContext context){
		this.widgetContext = context;
	}

	@Override
	public void printContents()
	{
		// Draws to standard output instead of a response stream.
		this.draw(System.out);
	}

	@Override
	public void draw(OutputStream out)
	{
		BufferedOutputStream bos = new BufferedOutputStream(out);
		
		// Encoded in UTF-8, as the framework answers (TextView), whatever the JVM's default charset.
		ByteArrayInputStream bis
		= new ByteArrayInputStream(getWidgetContents().getBytes(StandardCharsets.UTF_8));
		
		// Copies in 256-byte chunks. A write failure stops the copy and is passed to the caller.
		final byte [] buff = new byte[256];
		for(int bytesRead; (bytesRead = bis.read(buff, 0, buff.length)) != -1 ;){
			try {
				bos.write(buff, 0, bytesRead);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		try {
			// The buffered stream is flushed but not closed, so the caller's stream stays open.
			bos.flush();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}
	
	@Override
	public String getWidgetContents()
	{
		// The script and style block always comes before the body, so the body's markup can rely
		// on the functions being defined.
		StringBuffer contents = new StringBuffer();
		contents.append(getScriptAndStyle());
		contents.append(getBody());
		return contents.toString();
	}

	/**
	 * Returns a String to screen on screen about Script and Style for widget, only once per screen.
	 * @return String
	 */
	public String getScriptAndStyle()
	{
		StringBuffer contents = new StringBuffer();

		// Script and style are emitted only for the first widget of each class on a screen. The
		// common script is emitted only once per screen, whatever the class.
		if(this.widgetContext.existsWidget(this)==false){
		
			if(widgetContext.isExistsCommonScript()==false){
				if(isUseScriptCompressor()){
					contents.append("<script>"+ScriptCompressor.compressScript(getCommonScript())+"</script> \n");
				}else{
					contents.append("<script>"+getCommonScript()+"</script> \n");
				}
				// Set before the CSS and widget script are appended, so later widgets on the same
				// WidgetContext skip the common script.
				widgetContext.setExistsCommonScript(true);
			}
			
			if(getCss()!=null){
				if(isUseCssCompressor()){
					contents.append("<style>"+ScriptCompressor.compressCss(getCss())+"</style> \n");
				}else{
					contents.append("<style>"+getCss()+"</style> \n");
				}
			}
			
			if(getScript()!=null){
				if(isUseScriptCompressor()){
					contents.append("<script>"+ScriptCompressor.compressScript(getScript())+"</script> \n");
				}else{
					contents.append("<script>"+getScript()+"</script> \n");
				}
			}

			// Registration happens after output is built, so this instance and any later instance
			// of the same class produce only their body.
			widgetContext.registerWidget(this);

		}

		return contents.toString();
	}

	
	/**
	 * Structure CSS of the contents
	 * @return String
	 */
	abstract protected String getCss();

	/**
	 * Returns a JavaScript to define a creation method for the widget.
	 * @return String
	 */
	abstract protected String getScript();

	/**
	 * Screen display contents on each widget.
	 * @return String
	 */
	abstract protected String getBody();
	
	/**
	 * Should define a general JavaScript function for widget.
	 * @return String
	 */
	static public String getCommonScript()
	{
		StringBuilder script = new StringBuilder();

			script.append( " var DomUtil = { \n ");
			script.append( " \tgetNextElement : function(obj, distance) { \n ");
			script.append( " \t\tvar cnt = 0; \n ");
			script.append( " \t\twhile(true) { \n ");
			script.append( " \t\t\tobj = obj.nextSibling; \n ");
			script.append( " \t\t\tif(obj && obj.nodeType == 1 && ++cnt == distance) { \n ");
			script.append( " \t\t\t\tbreak; \n ");
			script.append( " \t\t\t} \n ");
			script.append( " \t\t} \n ");
			script.append( " \t\treturn obj; \n ");
			script.append( " \t}, \n ");
			script.append( " \tgetPreviousElement : function(obj, distance) { \n ");
			script.append( " \t\tvar cnt = 0; \n ");
			script.append( " \t\twhile(true) { \n ");
			script.append( " \t\t\tobj = obj.previousSibling; \n ");
			script.append( " \t\t\tif(obj && obj.nodeType == 1 && ++cnt == distance) { \n ");
			script.append( " \t\t\t\tbreak; \n ");
			script.append( " \t\t\t} \n ");
			script.append( " \t\t} \n ");
			script.append( " \t\treturn obj; \n ");
			script.append( " \t} \n ");
			script.append( " }; \n ");
			script.append("\t$ = function(id){ return document.getElementById(id); }\n");
			script.append(" playGeneralSound = function() { \n ");
			script.append(" \ttry { \n ");
			// Sound calls are wrapped in try/catch so that pages without LUIFW run silently.
			script.append(" \t\tif(LUIFW){ \n ");
			script.append(" \t\t\tLUIFW.device.sound.playSound('GENERAL'); \n ");
			script.append(" \t\t} \n ");
			script.append(" \t}catch(e){ \n ");
			script.append(" \t} \n ");
			script.append(" } \n ");
			script.append(" playNoSound = function() { \n ");
			script.append(" \ttry { \n ");
			script.append(" \t\tif(LUIFW){ \n ");
			script.append(" \t\t\tLUIFW.device.sound.playSound('NO_KEY'); \n ");
			script.append(" \t\t} \n ");
			script.append(" \t}catch(e){ \n ");
			script.append(" \t} \n ");
			script.append(" } \n ");


		return script.toString();
	}


	/**
	 * It returns whether to compress JavaScript for widget.
	 * @return boolean
	 */
	public static boolean isUseScriptCompressor()
	{
		return useScriptCompressor;
	}

	/**
	 * It sets whether to compression for the JavaScript in the widget.
	 * @param useScriptCompressor
	 */
	public static void setUseScriptCompressor(boolean useScriptCompressor)
	{
		AbstractWidget.useScriptCompressor = useScriptCompressor;
	}

	/**
	 * It returns whether to compress CSS for widget.
	 * @return boolean
	 */
	public static boolean isUseCssCompressor()
	{
		return useCssCompressor;
	}

	/**
	 * It sets whether to compression for the CSS in the widget.
	 * @param useCssCompressor
	 */
	public static void setUseCssCompressor(boolean useCssCompressor)
	{
		AbstractWidget.useCssCompressor = useCssCompressor;
	}

	/**
	 * It returns the theme manager.
	 * @return ThemeManager
	 */
	public ThemeManager getThemeManager()
	{
		return themeManager;
	}

	/**
	 * It sets the theme manager.
	 * @param themeManager
	 */
	public void setThemeManager(ThemeManager themeManager)
	{
		this.themeManager = themeManager;
	}

}
