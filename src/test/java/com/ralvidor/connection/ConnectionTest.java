/*
 * Checks the Connection class against the host that AppRunner.prepareHost sets up, using a login
 * POST whose method string is built at run time.
 */
package com.ralvidor.connection;

import static org.junit.Assert.assertEquals;

import com.ralvidor.AppRunner;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The connection layer that every request of the app goes through. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	@Test
	public void aPostMethodNamedAtRunTimeStillWritesItsBody() throws Exception {
		AppRunner.prepareHost();
		Connection connection = new Connection("https://api.example/v3/users/login");
		// The StringBuilder yields a new String equal to the literal POST but not the same object,
		// so a comparison by reference would miss it.
		connection.setMethod(new StringBuilder("PO").append("ST").toString());
		OutputStream body = connection.getOutputStream();
		body.write("{\"third_party_type\":\"local_email\",\"third_party_id\":\"no@example.com\",\"token\":\"x\"}".getBytes());
		body.close();
		assertEquals(200, connection.getResponseCode());
	}
}
