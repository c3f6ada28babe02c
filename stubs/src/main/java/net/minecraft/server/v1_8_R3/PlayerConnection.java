// Stand-in for the server's PlayerConnection: keeps and prints the tab list last sent.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
	
	private final String name;
	public String header;
	public String footer;
	
	public PlayerConnection(String name) {
		this.name = name;
	}
	
	public void sendPacket(PacketPlayOutPlayerListHeaderFooter packet) {
		if(!packet.a.text.equals(header) || !packet.b.text.equals(footer)) {
			header = packet.a.text;
			footer = packet.b.text;
			System.out.println("[tab " + name + "] " + header + " | " + footer);
		}
	}

}
