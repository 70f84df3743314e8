-- The game's local database, run by SIGDBManager.createDataBase() once per device.
-- Statements end with ';' (no ';' inside values); lines starting with "--" are skipped.

-- Game objects. SIGGameObjectDAO reads "select *" by position: plain columns 0-34, their
-- encrypted twins 35-69 (same order, filled by SIGGameObjectDataEncDAO after this script),
-- chalooHai at 70. kism: 1 business, 2 factory, 3 decoration. Times in seconds.
CREATE TABLE KhailKiInfradiMaloomat (
	shanakht INTEGER PRIMARY KEY, naam TEXT NOT NULL, tasweerKaNaam TEXT NOT NULL,
	matloobaSikkay INTEGER DEFAULT 0, matloobaRakam INTEGER DEFAULT 0, matloobaDarja INTEGER DEFAULT 1,
	matloobaTawanai INTEGER DEFAULT 0, matloobaParosi INTEGER DEFAULT 0, matoobaSamaan INTEGER DEFAULT 0,
	abadiKiRehaishKiHad INTEGER DEFAULT 0, doraniaWakt INTEGER DEFAULT 0, omtr INTEGER DEFAULT 1,
	omtc INTEGER DEFAULT 1, adaigy INTEGER DEFAULT 0, sarakMatloobaHai INTEGER DEFAULT 0,
	mikdareZakhira INTEGER DEFAULT 0, tabahFeesad INTEGER DEFAULT 0, mausoolTajurba INTEGER DEFAULT 0,
	mausoolTawanai INTEGER DEFAULT 0, mausoolSikkay INTEGER DEFAULT 0, shanakhteMajmooa INTEGER DEFAULT 0,
	mausoolRakam INTEGER DEFAULT 0, mausoolSamaan INTEGER DEFAULT 0, kism INTEGER NOT NULL,
	amalKiKism INTEGER DEFAULT 0, shumara INTEGER DEFAULT 0, itr INTEGER DEFAULT 1, itc INTEGER DEFAULT 1,
	doraniaHarktPazeeri INTEGER DEFAULT 0, dubaraZindagiKiKeymat INTEGER DEFAULT 0,
	melapKarnayKiSalheyat INTEGER DEFAULT 0, matloobaMelapKaWaqat INTEGER DEFAULT 0,
	melapKiKeymat INTEGER DEFAULT 0, zalyKism INTEGER DEFAULT 0, rushCost INTEGER DEFAULT 0,
	encShanakht TEXT, encNaam TEXT, encTasweerKaNaam TEXT,
	encMatloobaSikkay TEXT, encMatloobaRakam TEXT, encMatloobaDarja TEXT,
	encMatloobaTawanai TEXT, encMatloobaParosi TEXT, encMatoobaSamaan TEXT,
	encAbadiKiRehaishKiHad TEXT, encDoraniaWakt TEXT, encOmtr TEXT,
	encOmtc TEXT, encAdaigy TEXT, encSarakMatloobaHai TEXT,
	encMikdareZakhira TEXT, encTabahFeesad TEXT, encMausoolTajurba TEXT,
	encMausoolTawanai TEXT, encMausoolSikkay TEXT, encShanakhteMajmooa TEXT,
	encMausoolRakam TEXT, encMausoolSamaan TEXT, encKism TEXT,
	encAmalKiKism TEXT, encShumara TEXT, encItr TEXT, encItc TEXT,
	encDoraniaHarktPazeeri TEXT, encDubaraZindagiKiKeymat TEXT,
	encMelapKarnayKiSalheyat TEXT, encMatloobaMelapKaWaqat TEXT,
	encMelapKiKeymat TEXT, encZalyKism TEXT, enRushCost TEXT,
	chalooHai INTEGER DEFAULT 1, encChalooHai TEXT, isFromServer INTEGER DEFAULT 0
);

-- Businesses pay mausoolRakam cash (and mausoolSikkay coins) plus mausoolTajurba XP every
-- doraniaWakt. Factories run one order for doraniaWakt. Selling gives tabahFeesad cash.
-- omtr x omtc is the tile footprint; the image (gfx/images/<tasweerKaNaam>.png) is one frame.
INSERT INTO KhailKiInfradiMaloomat (shanakht, naam, tasweerKaNaam, kism, matloobaDarja,
	matloobaRakam, matloobaSikkay, doraniaWakt, mausoolRakam, mausoolSikkay, mausoolTajurba,
	omtr, omtc, tabahFeesad, rushCost) VALUES
	(1, 'Pizza Parlour', 'business_pizza', 1, 1, 100, 0, 60, 50, 0, 5, 2, 2, 50, 1),
	(2, 'Laundromat', 'business_laundry', 1, 1, 250, 0, 300, 150, 0, 10, 2, 2, 125, 1),
	(3, 'Night Club', 'business_club', 1, 2, 1000, 0, 900, 600, 0, 25, 3, 3, 500, 2),
	(4, 'Casino', 'business_casino', 1, 3, 0, 5, 1800, 2000, 1, 60, 3, 3, 1000, 3),
	(11, 'Gun Shop', 'factory_guns', 2, 1, 150, 0, 300, 0, 0, 10, 2, 2, 75, 1),
	(12, 'Armour Workshop', 'factory_armour', 2, 2, 500, 0, 600, 0, 0, 20, 2, 2, 250, 1),
	(13, 'Garage', 'factory_garage', 2, 3, 1200, 0, 900, 0, 0, 40, 3, 3, 600, 2),
	(21, 'Road', 'deco_road', 3, 1, 10, 0, 0, 0, 0, 1, 1, 1, 5, 0),
	(22, 'Street Lamp', 'deco_lamp', 3, 1, 25, 0, 0, 0, 0, 2, 1, 1, 12, 0),
	(23, 'Fountain', 'deco_fountain', 3, 2, 200, 0, 0, 0, 0, 5, 2, 2, 100, 0),
	(24, 'Statue', 'deco_statue', 3, 3, 0, 3, 0, 0, 0, 10, 2, 2, 50, 0);

-- Items (SIGInventoryDAO). type: 1 arsenal, 2 armour, 3 transport, 4 promotional.
-- factoryId: the game object that makes the item (0: promotional, given by the godfather).
-- A factory order makes doraniaWakt / buildTime items at cost each.
CREATE TABLE InventoryItems (
	id INTEGER PRIMARY KEY, name TEXT NOT NULL, imageName TEXT NOT NULL, type INTEGER NOT NULL,
	factoryId INTEGER NOT NULL, requiredLevel INTEGER NOT NULL, buildTime INTEGER NOT NULL,
	cost INTEGER NOT NULL, sellAmount INTEGER NOT NULL, attack INTEGER NOT NULL,
	defense INTEGER NOT NULL
);

INSERT INTO InventoryItems (id, name, imageName, type, factoryId, requiredLevel, buildTime,
	cost, sellAmount, attack, defense) VALUES
	(101, 'Pistol', 'item_pistol', 1, 11, 1, 60, 10, 5, 2, 0),
	(102, 'Shotgun', 'item_shotgun', 1, 11, 2, 150, 40, 20, 5, 1),
	(103, 'Tommy Gun', 'item_tommygun', 1, 11, 3, 300, 90, 45, 9, 2),
	(111, 'Leather Jacket', 'item_jacket', 2, 12, 2, 120, 20, 10, 0, 3),
	(112, 'Bulletproof Vest', 'item_vest', 2, 12, 3, 300, 60, 30, 1, 7),
	(121, 'Getaway Car', 'item_car', 3, 13, 3, 450, 150, 75, 3, 6),
	(122, 'Armoured Truck', 'item_truck', 3, 13, 4, 900, 400, 200, 6, 12),
	(131, 'Golden Revolver', 'item_golden_revolver', 4, 0, 1, 0, 0, 0, 15, 5),
	(132, 'Brass Knuckles', 'item_knuckles', 4, 0, 1, 0, 0, 0, 8, 8);

-- Messages (messageType 0) and news (messageType 1) from the server, kept by SIGMessagesDAO.
-- deleted 1: deleted by the player, kept so that the last id fetched stays known.
CREATE TABLE Messages (
	id INTEGER NOT NULL, messageType INTEGER NOT NULL, senderId INTEGER, name TEXT,
	message TEXT, time INTEGER, profileId INTEGER, newsType INTEGER, deleted INTEGER DEFAULT 0,
	PRIMARY KEY (messageType, id)
);

-- Neighbours from the server, kept by SIGNeighbourDAO. status 1: accepted; else pending.
-- The rowid keeps the order in which the server sent them.
CREATE TABLE Neighbours (
	userId INTEGER UNIQUE, name TEXT, profileId INTEGER, status INTEGER
);
