package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

// Runs against stubs/SlackStub.java, which run-tests.sh starts knowing these two ids
class SlackMsgTest {

	private static final String CHANNEL = "C0DSLIBTEST";
	private static final String USER = "U0DSLIBTEST";

	private final SlackMsg slack = new SlackMsg();

	@Test
	void broadcastToChannel() {
		JSONObject rc = slack.BroadcastToChannel(CHANNEL, "DSLIB_TestBot", "Build *done* & deployed");
		assertEquals(200, rc.getInt("rc"), rc.toString());
		assertEquals("Message posted successfully in the " + CHANNEL + " channel", rc.getString("message"));

		rc = slack.BroadcastToChannel("C0UNKNOWN", "DSLIB_TestBot", "Hello");
		assertEquals(406, rc.getInt("rc"));
		assertEquals("SlackMsg.BroadcastToChannel(): java.lang.Exception: Cannot post message: channel_not_found", rc.getString("error"));
	}

	@Test
	void broadcastRefusesEmptyArgumentsWithoutACall() {
		assertTrue(slack.BroadcastToChannel("", "Bot", "Hi").getString("error").endsWith("no ChannelID"));
		assertTrue(slack.BroadcastToChannel(CHANNEL, "", "Hi").getString("error").endsWith("no BotName"));
		JSONObject rc = slack.BroadcastToChannel(CHANNEL, "Bot", "");
		assertEquals(406, rc.getInt("rc"));
		assertTrue(rc.getString("error").endsWith("no Message Text"));
	}

	@Test
	void directMessageWithBlocks() {
		JSONArray blocks = new JSONArray()
				.put(slack.DM_BlockCreate_HEAD("Weekly report"))
				.put(slack.DM_BlockCreate_DIVIDER())
				.put(slack.DM_BlockCreate_SECTION("*Bold* & \"quoted\""))
				.put(slack.DM_BlockCreate_SECTION("https://portal.example/a.png", "Chart"))
				.put(slack.DM_BlockCreate_SECTION("Text", "https://portal.example/b.png", "Icon"))
				.put(slack.DM_BlockCreate_FOOTER("U0SOURCE"));
		JSONObject rc = slack.DirectMessage(USER, blocks);
		assertEquals(200, rc.getInt("rc"), rc.toString());

		rc = slack.DirectMessage("", blocks);
		assertEquals(406, rc.getInt("rc"));
		assertTrue(rc.getString("error").endsWith("No Slack TargetID found"));
		rc = slack.DirectMessage(USER, new JSONArray());
		assertEquals(406, rc.getInt("rc"));
		assertTrue(rc.getString("error").endsWith("Missing Body Message Text"));
	}

	@Test
	void blockBuildersJson() {
		assertTrue(slack.DM_BlockCreate_DIVIDER().similar(new JSONObject("{\"type\":\"divider\"}")));
		assertTrue(slack.DM_BlockCreate_HEAD("Hi").similar(new JSONObject(
				"{\"type\":\"header\",\"text\":{\"type\":\"plain_text\",\"text\":\"Hi\"}}")));
		assertTrue(slack.DM_BlockCreate_SECTION("*b*").similar(new JSONObject(
				"{\"type\":\"section\",\"text\":{\"type\":\"mrkdwn\",\"text\":\"*b*\"}}")));
		assertTrue(slack.DM_BlockCreate_SECTION("u", "alt").similar(new JSONObject(
				"{\"type\":\"image\",\"image_url\":\"u\",\"alt_text\":\"alt\",\"title\":{\"type\":\"plain_text\",\"text\":\"alt\"}}")));
		assertTrue(slack.DM_BlockCreate_SECTION("t", "u", "alt").similar(new JSONObject(
				"{\"type\":\"section\",\"text\":{\"type\":\"mrkdwn\",\"text\":\"t\"},"
				+ "\"accessory\":{\"type\":\"image\",\"image_url\":\"u\",\"alt_text\":\"alt\"}}")));
		assertTrue(slack.DM_BlockCreate_FOOTER("U42").getJSONObject("text").getString("text").contains("<@U42>"));

		assertTrue(SlackMsg.isSlackIdValid("U42"));
		assertFalse(SlackMsg.isSlackIdValid("C42"));
		assertFalse(SlackMsg.isSlackIdValid(""));
	}
}
