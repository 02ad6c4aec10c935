package zalbenix;

class GeneratorNodeBehavior implements NodeBehavior, Counter {
	public static final String BEHAVIOR_NAME = "Generator";
	private int out_number;
	private int num_created = 0;
	private int spacing = 10;
	private int frequency = 10;
	public void transmitPacket(InputChannelVector inputChannels, OutputChannelVector outputChannels) {
		int numOutputChannels = outputChannels.size();
		    // The packet test fires whenever the counter reaches a multiple of the frequency,
		    // so one call in every frequency calls makes a packet. The counter starts at 10,
		    // so with the default of 10 the first packet comes on the tenth call.
		    spacing = (spacing + 1) % 10000;
		    // Decide whether to generate a packet
		    if (numOutputChannels == 0 || 
			spacing % frequency != 0) return;


		    	// Pick out an output stream at random. 
		    	out_number = (int)(Math.random() * numOutputChannels);

				// If it has room, write a new packet there.
				
				try {
					// A full or disabled channel skips this turn and is not counted.
					outputChannels.elementAt(out_number).writeObject(new Packet(outputChannels.getOwner().getConfig().getDest()));
					++num_created;
				}
				catch (ChannelFullException e) {return;}
				catch (ChannelDisabledException e) {return;}
		
	}
	
	public int getCount() {
	    return num_created;
	}

	public void resetCount() {
	    num_created = 0;
	}


	/**
	 * The value is clamped to 1..50; for example, 0 becomes 1 and 80 becomes 50.
	 */
	public void setFrequency(int in_freq) {
	    if (in_freq < 1) { frequency = 1; }
	    else if (in_freq > 50) { frequency = 50; }
	    else { frequency = in_freq; }	
	}

	   
}
