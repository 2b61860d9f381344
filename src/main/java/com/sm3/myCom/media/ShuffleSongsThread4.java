package com.sm3.myCom.media;

final class ShuffleSongsThread4 extends Thread {
		
		private final myMusicPlayer player;
		ShuffleSongsThread4(myMusicPlayer player){
			this.player = player;			
		}
		
		public void run() {
			super.run(); 
			
			player.ShuffleSongs();
			
		}

		 
		
}
