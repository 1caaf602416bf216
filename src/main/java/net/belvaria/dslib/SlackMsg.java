package net.belvaria.dslib;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.belvaria.wazetools.AppCfg;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts through Slack's chat.postMessage. Public senders never throw: they return JSON with rc 200
 * and "message", or rc 406 and "error".
 */
public class SlackMsg {

	public SlackMsg() { }
	
	/**
	 * Make a bot broadcast a message to a specific channel which has to be
	 * already known by the recipient: a Direct Message to that user will
	 * fail since there's no common channel
	 * 
	 * @ChannelID: the channel to post the message in
	 * @BotName: the bot's name
	 * @Message: the actual message to be posted (in Slack format)
	 * 
	 * @return a JSONObject with the return code
	 */	
	public JSONObject BroadcastToChannel(String ChannelID, String BotName, String Message) {
		
		JSONObject jResponse = null;
		JSONObject jResult = new JSONObject();
		
		try {
			
			// URLEncoder keeps an empty string empty, so the checks below match empty input. A
			// null argument throws here and ends as rc 406.
			String EncodedChannel = URLEncoder.encode(ChannelID, "UTF-8");				
			String EncodedBotName = URLEncoder.encode(BotName, "UTF-8");
			String EncodedMessage = URLEncoder.encode(Message, "UTF-8");
			
			if (EncodedChannel.equals("")) {
				throw new Exception("Cannot post message, no ChannelID");
			}
			
			if (EncodedBotName.equals("")) {
				throw new Exception("Cannot post message, no BotName");
			}
	
			if (EncodedMessage.equals("")) {
				throw new Exception("Cannot post message, no Message Text");
			}
	
			// Call the Slack API to send the actual message
			jResponse = _call_slack_api("POST", "https://slack.com/api/chat.postMessage", new StringBuilder()
				.append("token=").append(AppCfg.getSlackSecretToken()).append("&")
				.append("icon_emoji=").append(AppCfg.getSlackBotEmoji()).append("&")
				.append("channel=").append(EncodedChannel).append("&")
				.append("text=").append(EncodedMessage).append("&")
				.append("username=").append(EncodedBotName).append("&")
				.append("pretty=1")
				.toString()
				);
	
	        // Slack answers "ok": false when it rejects a call, with its reason in "error", which
	        // is copied into the message.
	        if (!jResponse.getBoolean("ok")) { 
	        	throw new Exception("Cannot post message: " + jResponse.getString("error"));
	        }
	
	        // 200 and 406 are values of this result object, not the HTTP status of Slack's reply.
	        jResult.put("rc", 200);					
			jResult.put("message", new StringBuilder()
				.append("Message posted successfully in the ")
				.append(ChannelID)
				.append(" channel")
				.toString());
	        
		} catch (Exception e) {
			
			// A fresh object, so a partly filled success result never carries over into the error
			// reply.
			jResult = new JSONObject(); 				
			jResult.put("rc", 406);			
			jResult.put("error", new StringBuilder()
				.append("SlackMsg.BroadcastToChannel(): ")
				.append(e.toString())
				.toString());
			
		}
		
		return jResult;
        
	}
	
    // -------------------------------------------------------------------------
    // Build the blocks JSON to send Direct Messages in Slack format
    // https://api.slack.com/block-kit
    // -------------------------------------------------------------------------

    /**
     * Creates a Divider block
     * 
     * @return a JSONObject
     */
    public JSONObject DM_BlockCreate_DIVIDER() {
    	
    	JSONObject jBlock = new JSONObject();
    	jBlock.put("type", "divider");
    	return jBlock;
    	
    }
	
    /**
     * Adds a Header text to a block
     * 
     * @HeaderText: the actual text of the header (plain text)
     * 
     * @return a JSONObject
     */	
    public JSONObject DM_BlockCreate_HEAD(String HeaderText) {

    	// Header text is sent as plain_text, so markup such as *bold* is shown literally.
    	JSONObject jText = new JSONObject();
    	jText.put("type", "plain_text");
    	jText.put("text", HeaderText);
    	
    	JSONObject jBlock = new JSONObject();
    	jBlock.put("type", "header");
    	jBlock.put("text", jText);

    	return jBlock;
    	
    }
	
    /**
     * Adds a formatted Section Text to a block
     * 
     * @SectionText: the actual text to be displayed in the block
     * @Remarks: These can be multilined, contain special characters and Slack
     * formatting tags, like "*bold*": https://api.slack.com/reference/surfaces/formatting
     * 
     * @return a JSONObject
     */
    public JSONObject DM_BlockCreate_SECTION(String SectionText) {
    	
    	// mrkdwn lets Slack formatting tags in the text be rendered.
    	JSONObject jText = new JSONObject();
    	jText.put("type", "mrkdwn");
    	jText.put("text", SectionText);

	    JSONObject jBlock = new JSONObject();	    
	    jBlock.put("type", "section");
	    jBlock.put("text", jText);

    	return jBlock;
        
    }
	
    /**
     * Adds an Image plain element to a block
     * 
     * @ImageUrl: the full URL to the image source
     * @ImageText: a "short" description of the image, used as title and alt text
     * 
     * @return a JSONObject
     */
    public JSONObject DM_BlockCreate_SECTION(String ImageUrl, String imageText) {

		 // Despite the SECTION name, this two-string overload builds an image block. Overloads
		 // differ only by argument count, so passing two strings always yields an image. The text
		 // is used as both title and alt_text.
		 JSONObject jTitle = new JSONObject();
		 jTitle.put("type", "plain_text");
		 jTitle.put("text", imageText);

		 JSONObject jBlock = new JSONObject();	    
		 jBlock.put("type", "image");
		 jBlock.put("title", jTitle);
		 jBlock.put("image_url", ImageUrl);
		 jBlock.put("alt_text", imageText);
	
		 return jBlock;

    }
    
    /**
     * Adds a formatted Section Text to a block
     * 
     * @SectionText: the actual text to be displayed in the block
     * @ImageUrl: the full URL to the image source
     * @ImageAlt: a "short" description of the image to be provided in the accessory block
     * @Remarks: These can be multilined, contain special characters and Slack
     * formatting tags, like "*bold*": https://api.slack.com/reference/surfaces/formatting
     * 
     * @return a JSONObject
     */
    public JSONObject DM_BlockCreate_SECTION(String SectionText, String ImageUrl, String ImageAlt) {

    	JSONObject jText = new JSONObject();
    	jText.put("type", "mrkdwn");
    	jText.put("text", SectionText);

	    // The accessory image is shown beside the section text.
	    JSONObject jAccessory = new JSONObject();	    
	    jAccessory.put("type", "image");
	    jAccessory.put("image_url", ImageUrl);
	    jAccessory.put("alt_text", ImageAlt);

	    JSONObject jBlock = new JSONObject();	    
	    jBlock.put("type", "section");
	    jBlock.put("text", jText);
	    jBlock.put("accessory", jAccessory);

	    return jBlock;
        
    }
    
    /**
     * Adds a footer Section Text to a block, mentioning the source user
     * 
     * @SourceID: the source Slack User ID
     * 
     * @return a JSONObject
     */
    public JSONObject DM_BlockCreate_FOOTER(String SourceID) {
    	 
    	JSONObject jText = new JSONObject();
    	jText.put("type", "mrkdwn");
    	// <@ID> is Slack's mention syntax, so SourceID must be a bare user ID.
    	jText.put("text", new StringBuilder()
        	.append("_This message was sent to you by a stupid bot._\n")
        	.append("_Please reply directly to <@").append(SourceID)
        	.append("> to start a conversation_")
        	.toString());
    	
    	JSONObject jBlock = new JSONObject();	    
	    jBlock.put("type", "section");
	    jBlock.put("text", jText);
        
    	return jBlock;
    	
    	
    }
    
    /**
     * Create a MessageBlock to be sent as a Direct Message payload to Slack
     * 
     * @TargetID: Slack ID (Uxxxx...) for the recipient used as the TargetChannel
     * when sending the message
     * @jaBlocks: A previously populated JSONArray containing one or more Blocks
     * 
     * @return a JSONObject containing the return values
     */
    public JSONObject DirectMessage(String TargetID, JSONArray jaBlocks) {
    	
        // Same result contract as BroadcastToChannel. TargetID is appended as is, and the bot name
        // comes from AppCfg, not from the caller.
        JSONObject jResponse = null;
		JSONObject jResult = new JSONObject();
		String EncodedMessage = "";
        
		try {
        	
            // A null TargetID or jaBlocks throws here and is reported as rc 406.
            if (TargetID.equals("")) {
                throw new Exception("Cannot post message: No Slack TargetID found");
              }
            
              if (jaBlocks.isEmpty()) {
                throw new Exception("Cannot post message: Missing Body Message Text");
              }

            // Encode the blocks as an URL
            EncodedMessage = URLEncoder.encode(jaBlocks.toString(), "UTF-8");

            if (EncodedMessage.equals("")) {
                throw new Exception("Cannot post message: Missing Body Message Text");
            }

            // Call the Slack API to send a Direct Message to a Channel or UserId
			jResponse = _call_slack_api("POST", "https://slack.com/api/chat.postMessage", new StringBuilder()
                .append("token=").append(AppCfg.getSlackSecretToken()).append("&")
                .append("channel=").append(TargetID).append("&")
                .append("blocks=").append(EncodedMessage).append("&")
                .append("icon_emoji=").append(AppCfg.getSlackBotEmoji()).append("&")
                .append("username=").append(AppCfg.getSlackBotName()).append("&")
                .append("as_user=false")
                .toString()
                );

            // Make sure the job was done correctly
            if (!jResponse.getBoolean("ok")) { 
                throw new Exception("Cannot post message: " + jResponse.getString("error"));
              }

            // Return a compliant result
            jResult.put("rc", 200);					
			jResult.put("message", "Message posted successfully");
        
        } catch (Exception e) {
			
        	// Both the exception and the payload go to stderr. EncodedMessage is still "" when the
        	// failure happened before encoding.
        	System.err.println(new StringBuilder()
        			.append("SlackMsg.DirectMessage(): ")
        			.append(e.toString())
        			.toString());
        	
        	System.err.println(new StringBuilder()
                	.append("SlackMsg.DirectMessage(): EncodedMessage: '")
                	.append(EncodedMessage)
                	.append("'")
                	.toString());
			
			jResult = new JSONObject(); 				
			jResult.put("rc", 406);			
			jResult.put("error", new StringBuilder()
					.append("SlackMsg.DirectMessage(): ")
					.append(e.toString())
					.toString());
			
		}

      return jResult;
    	
    }    
    // -------------------------------------------------------------------------
    // End of Build JSON to send Blocks via Direct Messages
    // -------------------------------------------------------------------------
    
    public static boolean isSlackIdValid(String SlackID) {
    	// Only the leading "U" is checked: "" gives false and null throws.
    	return SlackID.startsWith("U");
    }
    
	/**
	 * Call a Slack application using an URL and query string parameters
	 * 
	 * @Method: GET or POST
	 * @slackUrl: the Slack server URL
	 * @SlackParams: a prebuilt parameter string
	 * 
	 * @return a JSONObject with the received response
	 */
	private static JSONObject _call_slack_api(String Method, String slackUrl, String SlackParams)
			throws Exception {

		String line;
		StringBuilder sbResponse = new StringBuilder();
		BufferedReader rd;
		URL url;
		HttpURLConnection conn;

		// All parameters travel in the query string, even for POST, and no body is written. Values
		// must therefore be URL-encoded by the caller.
		url = new URL(new StringBuilder()
			.append(slackUrl)
			.append("?").append(SlackParams)
			.toString());
		
		conn = (HttpURLConnection) url.openConnection();

		conn.setRequestMethod(Method);

		// Get the response
		rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

		// Lines are joined without separators. That is harmless for JSON, including pretty=1
		// output, since line breaks only occur between tokens.
		while ((line = rd.readLine()) != null) {
			sbResponse.append(line);
		}

		rd.close();

		// A body that is not JSON throws JSONException.
		return new JSONObject(sbResponse.toString());

	}
    
} // Main Class
